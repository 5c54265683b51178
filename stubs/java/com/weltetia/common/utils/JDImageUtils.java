// Stand-in for the host SDK's image loader, on real Fresco. A DraweeView (SimpleDraweeView) gets the URL through
// a Fresco controller, with JDDisplayImageOptions' loading and failure images on its hierarchy; a plain ImageView
// gets the decoded bitmap. The listener hears start, then complete (with the bitmap) or failure, and the view is
// tagged under STATUS_TAG with the load status (STATUS_LOADING, STATUS_COMPLETE, STATUS_FAILED). loadsInFlight()
// counts the loads under way, so that a run can wait for them.
package com.weltetia.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.R;

import java.util.concurrent.atomic.AtomicInteger;

public class JDImageUtils {
    /** View tag key (a resource id) under which the load status is kept as an Integer. */
    public static final int STATUS_TAG = R.id.jd_image_status_tag;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_FAILED = 3;

    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    /** The number of loads submitted and not yet ended. */
    public static int loadsInFlight() {
        return IN_FLIGHT.get();
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, false, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, false, null, null);
    }

    public static void displayImage(String url, ImageView view, JDImageLoadingListener listener) {
        displayImage(url, view, null, false, listener, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean fitView) {
        displayImage(url, view, options, fitView, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options,
                                    JDImageLoadingListener listener) {
        displayImage(url, view, options, false, listener, null);
    }

    /**
     * Loads url into view. fitView asks Fresco to decode at the view's laid-out size when it is known.
     * extra is accepted for the host's signature and not used.
     */
    public static void displayImage(final String url, final ImageView view, JDDisplayImageOptions options,
                                    boolean fitView, final JDImageLoadingListener listener, Object extra) {
        if (view == null) {
            return;
        }
        Resources res = view.getResources();
        Drawable loading = options == null ? null : options.getImageOnLoading(res);
        final Drawable fail = options == null ? null : options.getImageOnFail(res);
        view.setTag(STATUS_TAG, STATUS_LOADING);
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (TextUtils.isEmpty(url)) {
            Drawable empty = options == null ? null : options.getImageForEmptyUri(res);
            if (view instanceof DraweeView) {
                DraweeView<?> drawee = (DraweeView<?>) view;
                drawee.setController(null);
                if (drawee.hasHierarchy() && drawee.getHierarchy() instanceof GenericDraweeHierarchy) {
                    ((GenericDraweeHierarchy) drawee.getHierarchy()).setPlaceholderImage(empty);
                }
            } else {
                view.setImageDrawable(empty);
            }
            failed(url, view, listener, null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (fitView && view.getWidth() > 0 && view.getHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(view.getWidth(), view.getHeight()));
        }
        ImageRequest request = builder.build();

        if (view instanceof DraweeView) {
            DraweeView<?> drawee = (DraweeView<?>) view;
            if (drawee.hasHierarchy() && drawee.getHierarchy() instanceof GenericDraweeHierarchy) {
                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) drawee.getHierarchy();
                if (loading != null) {
                    hierarchy.setPlaceholderImage(loading);
                }
                if (fail != null) {
                    hierarchy.setFailureImage(fail);
                }
            }
            drawee.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(drawee.getController())
                    .setImageRequest(request)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        private boolean ended;
                        private boolean counted;

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            if (!counted) {
                                counted = true;
                                IN_FLIGHT.incrementAndGet();
                            }
                        }

                        private void settle() {
                            if (counted) {
                                counted = false;
                                IN_FLIGHT.decrementAndGet();
                            }
                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            settle();
                            ended = true;
                            Bitmap bitmap = imageInfo instanceof CloseableStaticBitmap
                                    ? ((CloseableStaticBitmap) imageInfo).getUnderlyingBitmap() : null;
                            completed(url, view, listener, bitmap);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            settle();
                            ended = true;
                            failed(url, view, listener, throwable);
                        }

                        @Override
                        public void onRelease(String id) {
                            settle();
                            // Released (view detached or another load set) before this load ended.
                            if (!ended && listener != null) {
                                ended = true;
                                listener.onLoadingCancelled(url, view);
                            }
                        }
                    })
                    .build());
        } else {
            view.setImageDrawable(loading);
            fetchBitmap(request, new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                    completed(url, view, listener, bitmap);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    view.setImageDrawable(fail);
                    failed(url, view, listener, throwable);
                }
            });
        }
    }

    /** Fetches and decodes the image without a view; the listener gets the bitmap (view null). */
    public static void loadImage(final String url, final JDSimpleImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(url, null);
        }
        if (TextUtils.isEmpty(url)) {
            failed(url, null, listener, null);
            return;
        }
        fetchBitmap(ImageRequest.fromUri(url), new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                completed(url, null, listener, bitmap);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed(url, null, listener, throwable);
            }
        });
    }

    /** Shows the view's image in grey. */
    public static void imageToGray(ImageView view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        if (view instanceof DraweeView && ((DraweeView<?>) view).hasHierarchy()
                && ((DraweeView<?>) view).getHierarchy() instanceof GenericDraweeHierarchy) {
            ((GenericDraweeHierarchy) ((DraweeView<?>) view).getHierarchy()).setActualImageColorFilter(filter);
        } else {
            view.setColorFilter(filter);
        }
    }

    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    /** Decodes through Fresco's pipeline; the callback runs on the main thread with a copy the caller may keep. */
    private static void fetchBitmap(ImageRequest request, final BitmapCallback callback) {
        IN_FLIGHT.incrementAndGet();
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                IN_FLIGHT.decrementAndGet();
                if (bitmap == null) {
                    callback.onFailure(null);
                    return;
                }
                // Fresco recycles its bitmap after this call, so the callback gets a copy.
                Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
                callback.onBitmap(bitmap.copy(config, false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                IN_FLIGHT.decrementAndGet();
                callback.onFailure(dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private static void completed(String url, ImageView view, JDImageLoadingListener listener, Bitmap bitmap) {
        if (view != null) {
            view.setTag(STATUS_TAG, STATUS_COMPLETE);
        }
        if (listener != null) {
            listener.onLoadingComplete(url, view, bitmap);
        }
    }

    private static void failed(String url, ImageView view, JDImageLoadingListener listener, Throwable cause) {
        if (view != null) {
            view.setTag(STATUS_TAG, STATUS_FAILED);
        }
        if (listener != null) {
            JDFailReason.FailType type = cause == null ? JDFailReason.FailType.UNKNOWN : JDFailReason.FailType.IO_ERROR;
            listener.onLoadingFailed(url, view, new JDFailReason(type, cause));
        }
    }
}
