/*
 * Builds an on-screen overlay from module parameters and reports what the user does on it as JSON
 * events. The constructor reads the optional rounded, translucent background, the animation type
 * and the bind flag. It then fills an inner container with image, text, seekBar and autoText
 * children described by a MaskBtnStyles list, and fires onOpened. Touches on the overlay go
 * through ScrollGestureListener, and gesture-enabled images go through ImageGestureListener; both
 * send events through IAddEventCallback tagged with the overlay's index. updateMaskStyle rebuilds
 * only the children, and closeView plays the reverse animation before calling
 * ICloseMaskViewCallback.onSucc.
 */
package com.dorrobex.maskview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.List;

import org.json.JSONObject;

/**
 * The outer layout carries the background and the fade, while the inner mBtnsView carries the
 * children and the slide, so the two can animate separately.
 */
public class MaskCustomView extends RelativeLayout {
    /**
     * Passed as the id argument of every callback event, so the receiver can tell which overlay an
     * event came from.
     */
    private int index = 0;
    private UZModuleContext module;
    /**
     * Receives every event, including onOpened from inside the constructor, so it must be non-null
     * when the view is created.
     */
    private IAddEventCallback callback;
    /**
     * Holds every styled child. Each child is positioned only by left and top margins, and the
     * whole container is cleared on each rebuild.
     */
    private RelativeLayout mBtnsView;
    /**
     * Values 1 to 4 pick the slide direction for both opening and closing; any other value means
     * no animation, and closing then finishes at once.
     */
    private int mAnimaType = 0;//动画类型，默认为0
    /**
     * Milliseconds. The same value drives both the fade and the slide, so they end together.
     */
    private int mDuration = 300;//动画播放时长，默认为300
    private boolean isBindPage = false;//控件是否随页面消失
    /**
     * Replaced as a whole by updateMaskStyle; getStylesList returns whichever list was set last.
     */
    private List<MaskBtnStyles> mStylesList;//存放控件相关属性，包括背景，控件类型，单击事件等
    private RectUtils rectUtils;

    /**
     * Fields are assigned before initView runs, so the listeners it creates can reach callback,
     * module and index once events arrive.
     */
    public MaskCustomView(Context context, int index, UZModuleContext moduleContext, IAddEventCallback callback, List<MaskBtnStyles> mStylesList) {
        super(context);
        this.index = index;
        this.mStylesList = mStylesList;
        this.callback = callback;
        this.module = moduleContext;
        this.rectUtils = new RectUtils(moduleContext);

        initView(moduleContext, mStylesList);

        // onOpened is sent synchronously before the constructor returns, after the children have
        // been built but before any opening animation has played.
        JSONObject ret = new JSONObject();
        setJSONObject(ret, "status", true);
        setJSONObject(ret, "evenType", "onOpened");
        callback.onEvent(module, this.index, ret);
    }

    public RectUtils getRectUtils() {
        return rectUtils;
    }

    /**
     * Reads every layout option from the module context, then sets the background, the overlay
     * touch handling, the opening animation and the children, in that order.
     */
    private void initView(UZModuleContext moduleContext, List<MaskBtnStyles> mList) {
        String bgColor = moduleContext.optString("background");
        // Alpha is a percentage with a default of 90. Out-of-range values are replaced by 100
        // rather than clamped, so both -5 and 150 give a fully opaque background.
        int alpha = moduleContext.optInt("alpha", 90);
        if (alpha < 0 || alpha > 100) {
            alpha = 100;
        }
        int radius = moduleContext.optInt("radius", 0);
        boolean topLeft = moduleContext.optBoolean("cornerTopLeft", false);
        boolean topRight = moduleContext.optBoolean("cornerTopRight", false);
        boolean bottomLeft = moduleContext.optBoolean("cornerBottomLeft", false);
        boolean bottomRight = moduleContext.optBoolean("cornerBottomRight", false);
        mAnimaType = moduleContext.optInt("animationType", 0);
        isBindPage = moduleContext.optBoolean("isBindPage", false);

        // Without a background string no background drawable is set at all, and the radius and
        // corner flags have no effect.
        if (!TextUtils.isEmpty(bgColor)) {
            // Each enabled corner adds its bit to the mask. For example, topLeft plus bottomRight
            // gives CORNER_TOP_LEFT | CORNER_BOTTOM_RIGHT, and the radius is converted from dip to
            // pixels before use.
            int mask = ShapeDrawbleZG.CORNER_NONE;
            if (topLeft) {
                mask = mask | ShapeDrawbleZG.CORNER_TOP_LEFT;
            }
            if (topRight) {
                mask = mask | ShapeDrawbleZG.CORNER_TOP_RIGHT;
            }
            if (bottomLeft) {
                mask = mask | ShapeDrawbleZG.CORNER_BOTTOM_LEFT;
            }
            if (bottomRight) {
                mask = mask | ShapeDrawbleZG.CORNER_BOTTOM_RIGHT;
            }
            ShapeDrawbleZG drawbleZG = new ShapeDrawbleZG(this);
            drawbleZG.setRadius(UZUtility.dipToPix(radius), mask);
            // Turns the percentage into a 0–255 alpha with integer division: 90 becomes 90*255/100
            // = 229, and 100 becomes 255.
            drawbleZG.setEdgColor(UZUtility.parseCssColor(bgColor), alpha * 255 / 100);
            this.setBackground(drawbleZG);
        }

        // This detector turns raw touches on the overlay itself into tap, double-tap, long-press
        // and fling events.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
        // Returning true consumes every event, including ACTION_DOWN, so the detector receives the
        // whole gesture and touches do not reach views behind the overlay.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return true;
            }
        });

        // Children are built into this container rather than into the outer layout, so the slide
        // animation moves all of them as one unit.
        mBtnsView = new RelativeLayout(getContext());
        addView(mBtnsView);
        // Each branch fades the outer layout from 0 to 1 while mBtnsView slides one parent-length
        // into place. Type 1 starts at Y offset 1.0 (below), 2 at -1.0 (above), 3 at X offset 1.0
        // (right) and 4 at -1.0 (left). setAnimation does not start anything; each animation
        // begins on the view's first drawn frame.
        if (mAnimaType == 1) {//下到上
            AlphaAnimation alphaAnima = new AlphaAnimation(0f, 1);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mHiddenAction.setDuration(mDuration);
            mBtnsView.setAnimation(mHiddenAction);
        } else if (mAnimaType == 2) {//上到下
            AlphaAnimation alphaAnima = new AlphaAnimation(0f, 1);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mHiddenAction.setDuration(mDuration);
            mBtnsView.setAnimation(mHiddenAction);
        } else if (mAnimaType == 3) {//右到左
            AlphaAnimation alphaAnima = new AlphaAnimation(0f, 1);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mHiddenAction.setDuration(mDuration);
            mBtnsView.setAnimation(mHiddenAction);
        } else if (mAnimaType == 4) {//左到右
            AlphaAnimation alphaAnima = new AlphaAnimation(0f, 1);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mHiddenAction.setDuration(mDuration);
            mBtnsView.setAnimation(mHiddenAction);
        }

        // Built after the animations are attached, so the children appear inside the sliding
        // container from the first frame.
        coverSetStyleUI(mBtnsView, mList);
    }

    /**
     * 遮罩控件是否随视图消失
     */
    public boolean isBindPage() {
        return isBindPage;
    }

    /**
     * 获取遮罩控件索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 返回修改过样式的属性集合
     */
    public List<MaskBtnStyles> getStylesList() {
        // Returns the very list instance passed to the constructor or to updateMaskStyle; no copy
        // is made.
        return mStylesList;
    }

    /**
     * 设置控件样式
     */
    private void coverSetStyleUI(RelativeLayout mainBtnsView, List<MaskBtnStyles> mList) {
        // Clearing first makes a rebuild replace the children instead of appending to them. A null
        // or empty list therefore leaves the overlay with no children.
        mainBtnsView.removeAllViews();
        if (null == mList || mList.size() == 0) {
            return;
        }
        // Dispatches on the type string; any type other than image, text, seekBar or autoText is
        // skipped without creating a view. Sizes and x/y offsets are all given in dip.
        for (final MaskBtnStyles style : mList) {
            if ("image".equals(style.getType())) {//一个图片
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UZCoreUtil.dipToPix(style.getW()), UZCoreUtil.dipToPix(style.getH()));
                params.leftMargin = UZCoreUtil.dipToPix(style.getX());
                params.topMargin = UZCoreUtil.dipToPix(style.getY());

                // A fresh options object per image keeps a crop or inside transform from one image
                // out of the next. DiskCacheStrategy.ALL caches both the source data and the
                // transformed result.
                RequestOptions myOptions = new RequestOptions();
                myOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                // The wrapper takes the size and margins, and the image view fills it through
                // fillParams.
                RelativeLayout imageRl = new RelativeLayout(getContext());
                mainBtnsView.addView(imageRl, params);
                LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                // isRadius chooses MaskImageViewPlus over MaskLineImageView; both receive the
                // style's line color.
                if (style.isRadius()) {//圆角
                    MaskImageViewPlus imageView = new MaskImageViewPlus(getContext(), style.getLineColor());
                    // The suffix test is case-sensitive, so a path ending in ".GIF" is loaded as a
                    // still image.
                    if (style.getPicPath().endsWith(".gif")) {
                        Glide.with(getContext()).asGif().load(style.getPicPath()).apply(myOptions).into(imageView);
                    } else {
                        // Image type 1 applies a centerCrop transform and type 2 a centerInside
                        // transform, both without Glide's crossfade. Every other value leaves
                        // Glide untransformed and stretches the image with FIT_XY.
                        if (style.getImageType() == 1) {
                            myOptions.centerCrop().dontAnimate();
                        } else if (style.getImageType() == 2) {
                            myOptions.centerInside().dontAnimate();
                        } else {//0或者其他
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        Glide.with(getContext()).load(style.getPicPath()).apply(myOptions).into(imageView);
                    }

                    // With gestures on, a detector carrying this style's data handles all touches
                    // and consumes each event. Without gestures, only a single click is reported.
                    if (style.isOpenGesture()) {
                        GestureDetector gestureDetector = new GestureDetector(getContext(), new ImageGestureListener(style.getData()));
                        imageView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (gestureDetector.onTouchEvent(event)) {
                                    return true;
                                }
                                return true;
                            }
                        });
                    } else {
                        // The gesture-off path still emits onImageClick with clickData, the same
                        // event the gesture path sends on a confirmed single tap.
                        imageView.setOnSpeakListener(new MaskImageViewPlus.OnSpeakListener() {
                            @Override
                            public void onSpeakListener() {
                                JSONObject ret = new JSONObject();
                                setJSONObject(ret, "status", true);
                                setJSONObject(ret, "evenType", "onImageClick");
                                // The enhanced for loop's final variable is captured per
                                // iteration, so each listener reports its own element's data.
                                setJSONObject(ret, "clickData", style.getData());
                                callback.onEvent(module, index, ret);
                            }
                        });
                    }
                    imageRl.addView(imageView, fillParams);
                } else {
                    // Follows the same loading, scaling and gesture rules as the rounded branch,
                    // but uses an ordinary OnClickListener for the click event.
                    MaskLineImageView imageView = new MaskLineImageView(getContext(), style.getLineColor());
                    if (style.getPicPath().endsWith(".gif")) {
                        Glide.with(getContext()).asGif().load(style.getPicPath()).apply(myOptions).into(imageView);
                    } else {
                        if (style.getImageType() == 1) {
                            myOptions.centerCrop().dontAnimate();
                        } else if (style.getImageType() == 2) {
                            myOptions.centerInside().dontAnimate();
                        } else {//0或者其他
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        Glide.with(getContext()).load(style.getPicPath()).apply(myOptions).into(imageView);
                    }

                    if (style.isOpenGesture()) {
                        GestureDetector gestureDetector = new GestureDetector(getContext(), new ImageGestureListener(style.getData()));
                        imageView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (gestureDetector.onTouchEvent(event)) {
                                    return true;
                                }
                                return true;
                            }
                        });
                    } else {
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject ret = new JSONObject();
                                setJSONObject(ret, "status", true);
                                setJSONObject(ret, "evenType", "onImageClick");
                                setJSONObject(ret, "clickData", style.getData());
                                callback.onEvent(module, index, ret);
                            }
                        });
                    }
                    imageRl.addView(imageView, fillParams);
                }
            } else if ("text".equals(style.getType())) {//一个文本
                // A plain text child: it gets a pressed and unpressed background and reports
                // onTextClick with its clickData.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UZCoreUtil.dipToPix(style.getW()), UZCoreUtil.dipToPix(style.getH()));
                params.leftMargin = UZCoreUtil.dipToPix(style.getX());
                params.topMargin = UZCoreUtil.dipToPix(style.getY());
                TextView textView = new TextView(getContext());
                textView.setText(style.getText());
                textView.setTextSize(style.getTextSize());
                // Horizontal and vertical gravity flags are OR-ed into one value, so a horizontal
                // center and a vertical bottom can apply together.
                textView.setGravity(style.getGravity() | style.getVertical());
                textView.setTextColor(style.getTextColor());
                //图形背景
                int mask = ShapeDrawbleZG.CORNER_NONE;
                if (style.isCornerTopLeft()) {
                    mask = mask | ShapeDrawbleZG.CORNER_TOP_LEFT;
                }
                if (style.isCornerTopRight()) {
                    mask = mask | ShapeDrawbleZG.CORNER_TOP_RIGHT;
                }
                if (style.isCornerBottomLeft()) {
                    mask = mask | ShapeDrawbleZG.CORNER_BOTTOM_LEFT;
                }
                if (style.isCornerBottomRight()) {
                    mask = mask | ShapeDrawbleZG.CORNER_BOTTOM_RIGHT;
                }
                // The pressed entry is added only when a select color exists, and it is added
                // before the unpressed one, because a StateListDrawable uses the first state set
                // that matches.
                StateListDrawable stateListDrawable = new StateListDrawable();//文字选择态与非选中态
                if (!TextUtils.isEmpty(style.getSelectBackgroundColor())) {
                    ShapeDrawbleZG selectDrawbleZG = new ShapeDrawbleZG(textView);
                    selectDrawbleZG.setRadius(UZUtility.dipToPix(style.getRadius()), mask);
                    // Both state colors are fully opaque (255); only the overlay background uses
                    // the alpha percentage.
                    selectDrawbleZG.setEdgColor(UZCoreUtil.parseColor(style.getSelectBackgroundColor()), 255);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawbleZG);
                }

                ShapeDrawbleZG unSelectdrawbleZG = new ShapeDrawbleZG(textView);
                unSelectdrawbleZG.setRadius(UZUtility.dipToPix(style.getRadius()), mask);
                if (!TextUtils.isEmpty(style.getBackgroundColor())) {
                    unSelectdrawbleZG.setEdgColor(UZCoreUtil.parseColor(style.getBackgroundColor()), 255);
                } else {
                    // Without a background color, the value 0 is passed as the color.
                    unSelectdrawbleZG.setEdgColor(0, 255);
                }
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, unSelectdrawbleZG);

                textView.setBackground(stateListDrawable);
                if (style.isBold()) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject ret = new JSONObject();
                        setJSONObject(ret, "status", true);
                        setJSONObject(ret, "evenType", "onTextClick");
                        setJSONObject(ret, "clickData", style.getData());
                        callback.onEvent(module, index, ret);
                    }
                });
                mainBtnsView.addView(textView, params);
            } else if ("seekBar".equals(style.getType())) {//进度条
                // A display-only progress bar: no listener is attached, so it never produces
                // events.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UZCoreUtil.dipToPix(style.getW()), UZCoreUtil.dipToPix(style.getH()));
                params.leftMargin = UZCoreUtil.dipToPix(style.getX());
                params.topMargin = UZCoreUtil.dipToPix(style.getY());

                MaskSeekBarPlus seekBar = new MaskSeekBarPlus(getContext());
                // With a maximum of 100, the style's progress value reads directly as a
                // percentage. Setting the thumb to null removes the draggable knob.
                seekBar.setMax(100);
                seekBar.setProgress(style.getProgress());
                seekBar.setThumb(null);

                // 背景层的drawable
                GradientDrawable progressDrawable = new GradientDrawable();
                progressDrawable.setColor(style.getLeftColor());
                // 进度层的drawable
                GradientDrawable backgroundDrawable = new GradientDrawable();
                backgroundDrawable.setColor(style.getRightColor());
                // 按进度横向裁剪的进度层
                ClipDrawable clipDrawable = new ClipDrawable(backgroundDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // 构造LayerDrawable
                Drawable[] layers = new Drawable[2];
                layers[0] = progressDrawable;
                layers[1] = clipDrawable;
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                // ProgressBar finds the layer to clip by android.R.id.progress, so these ids
                // decide which layer follows the progress value.
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);
                seekBar.setProgressDrawable(layerDrawable);
                mainBtnsView.addView(seekBar, params);
            } else if ("autoText".equals(style.getType())) {//一个滚动文本
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UZCoreUtil.dipToPix(style.getW()), UZCoreUtil.dipToPix(style.getH()));
                params.leftMargin = UZCoreUtil.dipToPix(style.getX());
                params.topMargin = UZCoreUtil.dipToPix(style.getY());
                // Uses the same background, bold and click handling as the text child, but with
                // MaskMarqueeTextView, and applies only the horizontal gravity value.
                MaskMarqueeTextView textView = new MaskMarqueeTextView(getContext());
                textView.setText(style.getText());
                textView.setTextSize(style.getTextSize());
                textView.setGravity(style.getGravity());
                textView.setTextColor(style.getTextColor());
                //图形背景
                int mask = ShapeDrawbleZG.CORNER_NONE;
                if (style.isCornerTopLeft()) {
                    mask = mask | ShapeDrawbleZG.CORNER_TOP_LEFT;
                }
                if (style.isCornerTopRight()) {
                    mask = mask | ShapeDrawbleZG.CORNER_TOP_RIGHT;
                }
                if (style.isCornerBottomLeft()) {
                    mask = mask | ShapeDrawbleZG.CORNER_BOTTOM_LEFT;
                }
                if (style.isCornerBottomRight()) {
                    mask = mask | ShapeDrawbleZG.CORNER_BOTTOM_RIGHT;
                }
                StateListDrawable stateListDrawable = new StateListDrawable();//文字选择态与非选中态
                if (!TextUtils.isEmpty(style.getSelectBackgroundColor())) {
                    ShapeDrawbleZG selectDrawbleZG = new ShapeDrawbleZG(textView);
                    selectDrawbleZG.setRadius(UZUtility.dipToPix(style.getRadius()), mask);
                    selectDrawbleZG.setEdgColor(UZCoreUtil.parseColor(style.getSelectBackgroundColor()), 255);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawbleZG);
                }

                ShapeDrawbleZG unSelectdrawbleZG = new ShapeDrawbleZG(textView);
                unSelectdrawbleZG.setRadius(UZUtility.dipToPix(style.getRadius()), mask);
                if (!TextUtils.isEmpty(style.getBackgroundColor())) {
                    unSelectdrawbleZG.setEdgColor(UZCoreUtil.parseColor(style.getBackgroundColor()), 255);
                } else {
                    unSelectdrawbleZG.setEdgColor(0, 255);
                }
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, unSelectdrawbleZG);

                textView.setBackground(stateListDrawable);
                if (style.isBold()) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject ret = new JSONObject();
                        setJSONObject(ret, "status", true);
                        setJSONObject(ret, "evenType", "onTextClick");
                        setJSONObject(ret, "clickData", style.getData());
                        callback.onEvent(module, index, ret);
                    }
                });
                mainBtnsView.addView(textView, params);
            }
        }
    }

    /**
     * 更新控件样式
     */
    public void updateMaskStyle(List<MaskBtnStyles> mList) {
        // Only the children are rebuilt. The background, the animation type and the bind flag stay
        // as the constructor set them, and no onOpened event is sent.
        mStylesList = mList;
        coverSetStyleUI(mBtnsView, mList);
    }

    /**
     * 关闭
     */
    public void closeView(final ICloseMaskViewCallback mCloseMaskViewCallBack) {
        // Types 1 to 4 fade the outer layout from 1 to 0 and slide mBtnsView out by one
        // parent-length: type 1 to Y offset 1.0, 2 to -1.0, 3 to X offset 1.0 and 4 to -1.0. In
        // these branches onSucc is called from the slide's onAnimationEnd, so it runs after the
        // duration rather than during this call.
        if (mAnimaType == 1) {//上到下
            AlphaAnimation alphaAnima = new AlphaAnimation(1f, 0);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f);
            mHiddenAction.setDuration(mDuration);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCloseMaskViewCallBack.onSucc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBtnsView.setAnimation(mHiddenAction);
            // The container is set GONE in the same step as its animation is set, so it stays
            // hidden when the slide finishes instead of reappearing at its resting place.
            mBtnsView.setVisibility(GONE);
        } else if (mAnimaType == 2) {//下到上
            AlphaAnimation alphaAnima = new AlphaAnimation(1f, 0);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f);
            mHiddenAction.setDuration(mDuration);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCloseMaskViewCallBack.onSucc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBtnsView.setAnimation(mHiddenAction);
            mBtnsView.setVisibility(GONE);
        } else if (mAnimaType == 3) {//左到右
            AlphaAnimation alphaAnima = new AlphaAnimation(1f, 0);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mHiddenAction.setDuration(mDuration);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCloseMaskViewCallBack.onSucc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBtnsView.setAnimation(mHiddenAction);
            mBtnsView.setVisibility(GONE);
        } else if (mAnimaType == 4) {//右到左
            AlphaAnimation alphaAnima = new AlphaAnimation(1f, 0);
            alphaAnima.setDuration(mDuration);
            this.setAnimation(alphaAnima);
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mHiddenAction.setDuration(mDuration);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCloseMaskViewCallBack.onSucc();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBtnsView.setAnimation(mHiddenAction);
            mBtnsView.setVisibility(GONE);
        } else {
            // Every other animation type reports completion synchronously, before closeView
            // returns.
            mCloseMaskViewCallBack.onSucc();
        }
    }

    /**
     * Writes one key into an event payload. An empty or null key is ignored, and any exception
     * from put is swallowed, so that key is simply missing. A null value also leaves the key
     * absent, because JSONObject.put removes a key mapped to null.
     */
    public void setJSONObject(JSONObject ret, String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                ret.put(key, value);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Turns gestures on the overlay background into onDoubleTap, onSingleTapUp, onLongPress and
     * the four onMove events, none of which carry clickData. The thresholds are raw pixels and
     * pixels per second, not dip.
     */
    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        private int distance = 100;
        private int velocity = 200;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            JSONObject ret = new JSONObject();
            setJSONObject(ret, "status", true);
            setJSONObject(ret, "evenType", "onDoubleTap");
            callback.onEvent(module, index, ret);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            JSONObject ret = new JSONObject();
            setJSONObject(ret, "status", true);
            setJSONObject(ret, "evenType", "onSingleTapUp");
            callback.onEvent(module, index, ret);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            JSONObject ret = new JSONObject();
            setJSONObject(ret, "status", true);
            setJSONObject(ret, "evenType", "onLongPress");
            callback.onEvent(module, index, ret);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1.getX() - e2.getX() > distance) && (Math.abs(velocityX) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onMoveLeft");
                callback.onEvent(module, index, ret);
            }
            if ((e2.getX() - e1.getX() > distance) && (Math.abs(velocityX) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onMoveRight");
                callback.onEvent(module, index, ret);
            }
            if ((e1.getY() - e2.getY() > distance) && (Math.abs(velocityY) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onMoveUp");
                callback.onEvent(module, index, ret);
            }
            if ((e2.getY() - e1.getY() > distance) && (Math.abs(velocityY) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onMoveDown");
                callback.onEvent(module, index, ret);
            }
            return false;
        }
    }

    /**
     * Works like ScrollGestureListener but for one image: event names carry an onImage prefix and
     * every payload includes the data captured at construction.
     */
    private class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
        private int distance = 100;
        private int velocity = 200;
        private JSONObject data;

        ImageGestureListener(JSONObject data) {
            this.data = data;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            JSONObject ret = new JSONObject();
            setJSONObject(ret, "status", true);
            setJSONObject(ret, "evenType", "onImageDoubleTap");
            setJSONObject(ret, "clickData", data);
            callback.onEvent(module, index, ret);
            return true;
        }

        /**
         * Emits onImageClick, the same name as the non-gesture click path, so receivers handle one
         * event type whichever mode an image uses.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            JSONObject ret = new JSONObject();
            setJSONObject(ret, "status", true);
            setJSONObject(ret, "evenType", "onImageClick");
            setJSONObject(ret, "clickData", data);
            callback.onEvent(module, index, ret);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            JSONObject ret = new JSONObject();
            setJSONObject(ret, "status", true);
            setJSONObject(ret, "evenType", "onImageLongPress");
            setJSONObject(ret, "clickData", data);
            callback.onEvent(module, index, ret);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1.getX() - e2.getX() > distance) && (Math.abs(velocityX) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onImageMoveLeft");
                setJSONObject(ret, "clickData", data);
                callback.onEvent(module, index, ret);
            }
            if ((e2.getX() - e1.getX() > distance) && (Math.abs(velocityX) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onImageMoveRight");
                setJSONObject(ret, "clickData", data);
                callback.onEvent(module, index, ret);
            }
            if ((e1.getY() - e2.getY() > distance) && (Math.abs(velocityY) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onImageMoveUp");
                setJSONObject(ret, "clickData", data);
                callback.onEvent(module, index, ret);
            }
            if ((e2.getY() - e1.getY() > distance) && (Math.abs(velocityY) > velocity)) {
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                setJSONObject(ret, "evenType", "onImageMoveDown");
                setJSONObject(ret, "clickData", data);
                callback.onEvent(module, index, ret);
            }
            return false;
        }
    }

    public interface IAddEventCallback {
        /**
         * id is the overlay's index, and ret always holds status true plus an evenType name, with
         * clickData for child events when the style data is non-null.
         */
        void onEvent(UZModuleContext moduleContext, int id, JSONObject ret);
    }

    /**
     * 定义自己控件关闭的回调
     */
    public interface ICloseMaskViewCallback {
        /**
         * Called at most once per closeView call, when the slide ends or, with no animation,
         * immediately.
         */
        void onSucc();
    }
}
