/*
 * Starts one image load into a drawee view as soon as Builder.build runs. The constructor puts a
 * new Fresco controller on the view, built from the request FrescoImageLoader.buildImageRequest
 * makes out of the key and bucket type with no resize options, plus the listener if one was set.
 */
package com.norrivia.android.library.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * One image load into a drawee view; building it starts the load.
 */
public class FrescoImageRequest {

    private FrescoImageRequest(Builder builder) {
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one for every load.
        builder.view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(builder.view.getController())
                .setImageRequest(FrescoImageLoader.buildImageRequest(builder.uri, builder.type, null, null))
                .setControllerListener(builder.controllerListener)
                .build());
    }

    public static class Builder {
        private final DraweeView<GenericDraweeHierarchy> view;
        private final String uri;
        private final BucketType type;
        private ControllerListener<? super ImageInfo> controllerListener;

        public Builder(DraweeView<GenericDraweeHierarchy> view, String uri, BucketType type) {
            this.view = view;
            this.uri = uri;
            this.type = type;
        }

        /**
         * Optional, but it only takes effect when called before build, because the controller is
         * made there.
         */
        public Builder setControllerListener(ControllerListener<? super ImageInfo> controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        public FrescoImageRequest build() {
            return new FrescoImageRequest(this);
        }
    }
}
