/*
 * Picasso request handler for Android resources, chosen by a nonzero resource id on the request or
 * by an android.resource URI. It resolves the resources and the id through Utils, decodes the
 * bitmap with options built from the request and reports it as loaded from disk.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

class ResourceRequestHandler extends RequestHandler {

  private final Context context;

  ResourceRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    // A resource id takes priority; the URI scheme is checked only when the id is 0.
    if (data.resourceId != 0) {
      return true;
    }
    return "android.resource".equals(data.uri.getScheme());
  }

  @Override public Result load(Request request, int networkPolicy) throws FileNotFoundException {
    Resources res = Utils.getResources(context, request);
    int id = Utils.getResourceId(res, request);
    Bitmap bitmap = decodeResource(res, id, request);

    return new Result(bitmap, Picasso.LoadedFrom.DISK);
  }

  private static Bitmap decodeResource(Resources resources, int id, Request data) {
    BitmapFactory.Options options = createBitmapOptions(data);
    // When the options ask for a bounds pass, the first decode only measures the image, and the
    // sample size is then computed from the request's target width and height before the real
    // decode below.
    if (requiresInSampleSize(options)) {
      BitmapFactory.decodeResource(resources, id, options);
      calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
    }
    // Decodes with the same options, which now include any computed sample size.
    return BitmapFactory.decodeResource(resources, id, options);
  }
}
