/*
 * Parses an input stream into an SVG document for Glide and reports parse failures as IO errors,
 * which Glide treats as a failed load.
 */
package com.ixdenix.imageloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            // The whole stream is read and parsed here; width and height are ignored because the
            // SVG keeps its own size.
            SVG svg = SVG.getFromInputStream(source);
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            // Wrapping in IOException matches the decoder signature and keeps the parse error as
            // the cause.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Every stream is accepted; parse failures are reported by decode
        return true;
    }
}
