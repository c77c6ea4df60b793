/*
 * Holds direct references to a title, two description TextViews and two bullet ImageViews of the
 * widget_package_information layout. inflate builds the layout and passes its root to bind. bind
 * finds the five views by ID and returns them in a binding, or throws NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PackageInformationBinding {
  private final ConstraintLayout rootView;

  public final ImageView firstBulletPoint;

  public final ImageView secondBulletPoint;

  public final TextView tvFirstPointDescription;

  public final TextView tvPackageTitle;

  public final TextView tvSecondPointDescription;

  private PackageInformationBinding(ConstraintLayout rootView, ImageView firstBulletPoint, ImageView secondBulletPoint, TextView tvFirstPointDescription, TextView tvPackageTitle, TextView tvSecondPointDescription) {
    this.rootView = rootView;
    this.firstBulletPoint = firstBulletPoint;
    this.secondBulletPoint = secondBulletPoint;
    this.tvFirstPointDescription = tvFirstPointDescription;
    this.tvPackageTitle = tvPackageTitle;
    this.tvSecondPointDescription = tvSecondPointDescription;
  }

  public static PackageInformationBinding bind(View rootView) {
    String str = "Missing required view with ID: ";
    // i is updated before each lookup so the throw below can report which ID returned null; the
    // bullets are looked up first, then the text views in alphabetical order of ID.
    int i = R.id.firstBulletPoint;
    ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(rootView, R.id.firstBulletPoint);
    if (imageView1 != null) {
      i = R.id.secondBulletPoint;
      ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(rootView, R.id.secondBulletPoint);
      if (imageView2 != null) {
        i = R.id.tvFirstPointDescription;
        TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvFirstPointDescription);
        if (textView1 != null) {
          i = R.id.tvPackageTitle;
          TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvPackageTitle);
          if (textView2 != null) {
            i = R.id.tvSecondPointDescription;
            TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvSecondPointDescription);
            // Only when all five are found is the root cast to ConstraintLayout; a root of another
            // type throws ClassCastException here.
            if (textView3 != null)
              return new PackageInformationBinding((ConstraintLayout)rootView, imageView1, imageView2, textView1, textView2, textView3); 
          } 
        } 
      } 
    } 
    // Every failed branch falls through to here; with tvPackageTitle missing, i is
    // R.id.tvPackageTitle and the message ends in its id/tvPackageTitle resource name.
    str = str.concat(rootView.getResources().getResourceName(i));
    throw new NullPointerException(str);
  }

  /**
   * The view is inflated with attachToRoot false and added to parent by hand, so attachToParent
   * true needs a non-null parent; bind still gets the inflated root.
   */
  public static PackageInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.widget_package_information, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
}
