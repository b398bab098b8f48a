/*
 * Static helpers that hand images from URLs, Uris, resource ids, asset names and files to Glide
 * and show them in an ImageView, adding placeholders, size overrides, 500 ms cross-fades or shape
 * transforms depending on the method. Most methods first check that the context and view are
 * non-null and then build one Glide request chain. Most chains start from BaseApplication.get(),
 * so the load is tied to the application rather than to a screen's lifecycle. Each method wraps
 * its work in a try block that only prints the stack trace, so a failure never reaches the caller.
 */
package com.seltalio.plugin.afinal.view.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.seltalio.plugin.afinal.BaseApplication;
import com.seltalio.plugin.afinal.R;
import com.seltalio.plugin.afinal.activity.BaseActivity;
import com.seltalio.plugin.afinal.kits.StringKit;

import java.io.File;

/**
 * 用来加载图片
 */

public class ImageLoadHelper {

    private static final String TAG = "ImageLoadHelper";

    public static void loadImage(Context context, String url, final ImageView imageview) {
        try {
            // A blank url, or a null context or view, goes to the else branch, which asks Glide
            // for the placeholder drawable itself rather than doing nothing.
            if (context != null && imageview != null && !StringKit.isBlank(url))
                Glide.with(BaseApplication.get()).load(url).apply(new RequestOptions().placeholder(R.mipmap.backimageview)).into(imageview);
            else
                //参数不全时显示默认图
                Glide.with(BaseApplication.get()).load(R.mipmap.backimageview).into(imageview);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 带加载时候的动画
     *
     * @param context
     * @param url
     * @param imageview
     */
    public static void loadImageWithLoading(Context context, String url, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                // Unlike loadImage, a blank url here leaves the view untouched instead of loading
                // the default image; the cross-fade runs for 500 ms when the picture replaces the
                // placeholder.
                if (!StringKit.isBlank(url))
                    Glide.with(BaseApplication.get()).load(url).apply(new RequestOptions().placeholder(R.mipmap.backimageview)).transition
                            (new DrawableTransitionOptions().crossFade
                                    (500)).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadImageWithLoading(Context context, String url, final ImageView imageview, int width, int height) {
        try {
            if (context != null && imageview != null) {
                // override makes Glide decode to width by height pixels instead of the view's
                // measured size, so passing 200 and 200 yields a 200x200 image whatever the view's
                // size.
                if (!StringKit.isBlank(url))
                    Glide.with(BaseApplication.get()).load(url).apply(new RequestOptions().placeholder(R.mipmap.backimageview).override(width, height)).transition(new
                            DrawableTransitionOptions().crossFade
                            (500)).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param unimage 自己定义的占位图
     */
    public static void loadImageWithError(Context context, String url, final ImageView imageview, int unimage) {
        try {
            if (context != null && imageview != null) {
                // The caller's resource id replaces the default placeholder while the load runs;
                // everything else matches loadImageWithLoading.
                if (!StringKit.isBlank(url))
                    Glide.with(BaseApplication.get()).load(url).apply(new RequestOptions().placeholder(unimage)).transition(new
                            DrawableTransitionOptions().crossFade
                            (500)).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadImage(Context context, Uri uri, final ImageView imageview) {
        try {
            // The Uri is passed as is, with no blank check, so only the context and view are
            // guarded.
            if (context != null && imageview != null) {
                Glide.with(BaseApplication.get()).load(uri).apply(new RequestOptions().placeholder(R.mipmap.backimageview)).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadImageWithRRect(Context context, String url, final ImageView imageview) {
        try
        {
            // This method makes none of the null checks the others make. The two apply calls
            // merge, keeping the placeholder and adding the GlideRoundTransform built from context
            // and 5.
            Glide.with(BaseApplication.get()).load(url).apply(new RequestOptions().placeholder(R.mipmap.backimageview)).
                    apply(new RequestOptions().transform(new GlideRoundTransform(context, 5)))
                    .into(imageview);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void loadImage(Context context, Integer resourcesId, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                // When the context is a BaseActivity, the request is bound through
                // Glide.with(context) to that screen and caches with DiskCacheStrategy.ALL.
                // Otherwise it goes through the application with Glide's default caching.
                if (context instanceof BaseActivity) {
                    BaseActivity baseacti = (BaseActivity) context;
                    Glide.with(context).load(resourcesId).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageview);
                } else
                    Glide.with(BaseApplication.get()).load(resourcesId).into(imageview);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载assets 中的图片
     *
     * @param context
     * @param imageviewnmae 图片名字
     * @param imageview
     */
    public static void loadImageFromAssets(Context context, String imageviewnmae, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                Glide.with(BaseApplication.get()).load("file:///android_asset/" + imageviewnmae).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加本地文件
     *
     * @param context
     * @param fileimage
     * @param imageview
     */
    public static void loadImage(Context context, File fileimage, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                Glide.with(BaseApplication.get()).load(fileimage).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *
     * @param context
     * @param url 视频的url
     * @param imageview
     */
    public static void loadVideoImage(Context context, String url, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                // The url goes straight to Glide with no placeholder, options or blank check; what
                // image comes out of it is left to Glide's loaders.
                Glide.with(BaseApplication.get()).load(url).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadCircleImage(Context context, String url, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                // Transform and placeholder come from two apply calls that Glide merges, so both
                // take effect; the Uri and Integer overloads below set both in one RequestOptions.
                Glide.with(BaseApplication.get()).load((url)).apply(new RequestOptions().transform(new GlideCircleTransform(context))).apply(new RequestOptions().placeholder(R.mipmap
                        .default_header)).into(imageview);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadCircleImage(Context context, Uri uri, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                Glide.with(BaseApplication.get()).load((uri)).apply(new RequestOptions().placeholder(R.mipmap
                        .default_header).transform(new GlideCircleTransform(context))).into(imageview);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadCircleImage(Context context, Integer url, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                Glide.with(BaseApplication.get()).load((url)).apply(new RequestOptions().placeholder(R.mipmap
                        .default_header).transform(new GlideCircleTransform(context))).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 使用应用上下文加载圆形头像
     */
    public static void loadHeaderImage(String url, final ImageView imageview) {

        try {
            // This overload takes its context from BaseApplication.get() rather than from the
            // caller, so the instanceof check depends only on what that returns.
            Context context = BaseApplication.get();
            if (context != null && imageview != null) {
                if (context instanceof BaseActivity) {
                    Glide.with(context).load((url)).apply(new RequestOptions().placeholder(R.mipmap
                            .default_header).transform(new GlideCircleTransform(context))).into(imageview);
                }

                // This request runs whether or not the branch above did; when both run, the second
                // into on the same view replaces the first request.
                Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().placeholder(R.mipmap
                        .default_header).transform(new GlideCircleTransform(context))).into(imageview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadHeaderImage(Context context, Uri url, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                if (context instanceof BaseActivity) {
                    Glide.with(context).load((url)).apply(new RequestOptions().placeholder(R.mipmap
                            .default_header).transform(new GlideCircleTransform(context))).into(imageview);
                }
                // As above, this application-bound request follows the activity-bound one when the
                // context is a BaseActivity, and it is the one the view keeps because it is issued
                // last.
                Glide.with(BaseApplication.get()).load((url)).apply(new RequestOptions().placeholder(R.mipmap
                        .default_header).transform(new GlideCircleTransform(context))).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadHeaderImage(Context context, String url, final ImageView imageview) {
        try {
            if (context != null && imageview != null) {
                // Uses the same circular placeholder and transform as the other header loaders,
                // but is always bound to the application, never to the passed context.
                Glide.with(BaseApplication.get()).load((url)).apply(new RequestOptions().placeholder(R.mipmap
                        .default_header).transform(new GlideCircleTransform(context))).into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
