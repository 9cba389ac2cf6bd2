/*
 * Lets the web layer place mask overlays built from a styles array, then hide, show, close,
 * restyle and restack them through jsmethod_ entries. Each entry reads its options from a
 * UZModuleContext and replies through success or error with a status field. There are two kinds of
 * mask. Page-bound masks live in childViews under the index returned at open. One global mask
 * lives in customView inside the activity's content view and is addressed by a negative or missing
 * index. openMaskView must run before the other calls can find a view; coverStyleToList turns
 * styles into MaskBtnStyles for both opening and restyling, events raised by a view return through
 * onEvent, and onClean detaches everything.
 */
package com.dorrobex.maskview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the IAddEventCallback for every MaskCustomView it creates, passing this to each
 * constructor.
 */
public class MaskViewModule extends UZModule implements MaskCustomView.IAddEventCallback {
    /**
     * Page-bound masks keyed by the index handed out at open; a closed mask keeps its key with a
     * null value, so the map size only grows until onClean clears it.
     */
    private HashMap<Integer, MaskCustomView> childViews = new HashMap<Integer, MaskCustomView>();
    /**
     * The ViewGroup that holds customView; openMaskView assigns both fields together and every
     * removal clears both.
     */
    private ViewGroup contentView;
    /**
     * The single global mask, created with index -1.
     */
    private MaskCustomView customView;

    public MaskViewModule(UZWebView webView) {
        super(webView);
    }

    @Override
    protected void onClean() {
        super.onClean();
        // The bound views are removed, and the global mask too when one is open.
        for (Integer key : childViews.keySet()) {
            MaskCustomView view = childViews.get(key);
            if (view != null) {
                removeViewFromCurWindow(view);
            }
        }
        // Clearing the map lets the next page-bound open start again at index 0.
        childViews.clear();
        if (customView != null) {
            // contentView is not null-checked because openMaskView sets it whenever it sets
            // customView.
            contentView.removeView(customView);
            customView = null;
            contentView = null;
        }
    }

    /**
     * When set, events from every mask go to this context instead of the one that opened the mask.
     */
    private UZModuleContext addEventContext;

    /**
     * Only one listener is kept: a second call replaces the first, and nothing here unregisters
     * it.
     */
    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        addEventContext = moduleContext;
    }

    /**
     * Stamps the view's index into the event, with -1 for the global mask, and modifies the given
     * object in place. It then sends the event through the listener context if one was registered,
     * or else through the context passed in by the view.
     */
    @Override
    public void onEvent(UZModuleContext module, int index, JSONObject jsonObject) {
        setJSONObject(jsonObject, "index", index);
        if (addEventContext == null) {
            module.success(jsonObject, false);
        } else {
            addEventContext.success(jsonObject, false);
        }
    }

    /**
     * Styles are validated twice: an absent or empty array fails, and so does an array whose
     * entries are all dropped by coverStyleToList, with the same message in both cases.
     */
    public void jsmethod_openMaskView(UZModuleContext moduleContext) {
        boolean isBindPage = moduleContext.optBoolean("isBindPage", false);
        final JSONArray styles = moduleContext.optJSONArray("styles");
        if (styles == null || styles.length() == 0) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret, "status", false);
            setJSONObject(err, "msg", "styles is null");
            moduleContext.error(ret, err, true);
        } else {
            List<MaskBtnStyles> stylesList = coverStyleToList(styles, moduleContext);
            if (stylesList.size() == 0) {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "styles is null");
                moduleContext.error(ret, err, true);
            } else {
                if (isBindPage) {
                    // The new index is the current map size. Closed views stay as null entries, so
                    // indices are never reused: after opening 0 and 1 and closing 0, the next open
                    // gets 2.
                    int index = childViews.size();
                    MaskCustomView view = new MaskCustomView(context(), index, moduleContext, this, stylesList);
                    RectUtils utils = view.getRectUtils();
                    LayoutParams params = utils.getRlpByCache();
                    // The insert overload depends on the view's RectUtils. An empty fixedOn uses
                    // the two-argument form; a fixedOn with isFixed true uses the four-argument
                    // form; a fixedOn with isFixed false uses the five-argument form with a
                    // trailing true.
                    if (TextUtils.isEmpty(utils.getFixedOn())) {
                        insertViewToCurWindow(view, params);
                    } else {
                        if (utils.isFixed()) {
                            insertViewToCurWindow(view, params, utils.getFixedOn(), utils.isFixed());
                        } else {
                            insertViewToCurWindow(view, params, utils.getFixedOn(), utils.isFixed(), true);
                        }
                    }
                    childViews.put(index, view);

                    // The reply carries the index that later hide, show, close, update and
                    // bringFrameToFront calls must pass. It is sent with false as the last
                    // argument, while the replies to those later calls pass true.
                    JSONObject ret = new JSONObject();
                    setJSONObject(ret, "status", true);
                    setJSONObject(ret, "index", index);
                    setJSONObject(ret, "evenType", "onInit");
                    moduleContext.success(ret, false);
                } else {
                    // Only one global mask exists. A previous one is detached at once, without
                    // going through closeView, before the new one is built.
                    if (customView != null) {
                        contentView.removeView(customView);
                        customView = null;
                        contentView = null;
                    }
                    // Index -1 marks the global mask, and onEvent copies it into that mask's
                    // events.
                    customView = new MaskCustomView(context(), -1, moduleContext, this, stylesList);
                    JSONObject rectInfo = moduleContext.optJSONObject("rect");
                    LayoutParams params;
                    int mX = 0;
                    int mY = 0;
                    // A missing rect or a missing w or h fills the content view.
                    int mW = LayoutParams.MATCH_PARENT;
                    int mH = LayoutParams.MATCH_PARENT;
                    if (rectInfo != null) {
                        mX = rectInfo.optInt("x", 0);
                        mY = rectInfo.optInt("y", 0);
                        mW = rectInfo.optInt("w", LayoutParams.MATCH_PARENT);
                        mH = rectInfo.optInt("h", LayoutParams.MATCH_PARENT);
                    }
                    // Only positive sizes are converted from dip to pixels, so MATCH_PARENT reaches
                    // LayoutParams unchanged. At density 2, a w of 100 becomes 200 px. A w of 0
                    // stays 0.
                    if (mW > 0) {
                        mW = UZUtility.dipToPix(mW);
                    }
                    if (mH > 0) {
                        mH = UZUtility.dipToPix(mH);
                    }
                    params = new LayoutParams(mW, mH);
                    // x and y become margins and are always converted, since 0 stays 0; a y of 20
                    // at density 2 gives a top margin of 40 px.
                    params.leftMargin = UZUtility.dipToPix(mX);
                    params.topMargin = UZUtility.dipToPix(mY);
                    // The mask is added directly to the activity's content view, not through
                    // insertViewToCurWindow, and that parent is kept so later removal uses the
                    // same group.
                    contentView = ((ViewGroup) activity().findViewById(
                            android.R.id.content));
                    contentView.addView(customView, params);

                    JSONObject ret = new JSONObject();
                    setJSONObject(ret, "status", true);
                    setJSONObject(ret, "index", -1);
                    setJSONObject(ret, "evenType", "onInit");
                    moduleContext.success(ret, false);
                }
            }
        }
    }

    /**
     * Hides the mask without detaching it. The view and its map entry remain, so showMaskView can
     * restore it; only closeMaskView removes it.
     */
    public void jsmethod_hideMaskView(UZModuleContext moduleContext) {
        int index = moduleContext.optInt("index", -1);
        // A negative or missing index addresses the global mask.
        if (index < 0) {
            if (customView == null) {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "openMaskVideo is no runing");
                moduleContext.error(ret, err, true);
            } else {
                customView.setVisibility(View.INVISIBLE);
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                moduleContext.success(ret, true);
            }
        } else {
            // An empty map fails here. An index equal to the size passes this check but finds no
            // entry, so it fails below with the same message; with two views, index 2 reaches get
            // and yields null.
            if (index >= 0 && index <= childViews.size() && childViews.size() != 0) {
                MaskCustomView view = childViews.get(index);
                // A null result also covers a mask at this index that was already closed, because
                // closing leaves a null entry.
                if (view == null) {
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    setJSONObject(ret, "status", false);
                    setJSONObject(err, "msg", "index not find");
                    moduleContext.error(ret, err, true);
                } else {
                    view.setVisibility(View.INVISIBLE);
                    JSONObject ret = new JSONObject();
                    setJSONObject(ret, "status", true);
                    moduleContext.success(ret, true);
                }
            } else {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "index not find");
                moduleContext.error(ret, err, true);
            }
        }
    }

    /**
     * Mirrors hideMaskView with VISIBLE and the same index rules; showing a mask that is already
     * visible still reports success.
     */
    public void jsmethod_showMaskView(UZModuleContext moduleContext) {
        int index = moduleContext.optInt("index", -1);
        if (index < 0) {
            if (customView == null) {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "openMaskVideo is no runing");
                moduleContext.error(ret, err, true);
            } else {
                customView.setVisibility(View.VISIBLE);
                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                moduleContext.success(ret, true);
            }
        } else {
            if (index >= 0 && index <= childViews.size() && childViews.size() != 0) {
                MaskCustomView view = childViews.get(index);
                if (view == null) {
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    setJSONObject(ret, "status", false);
                    setJSONObject(err, "msg", "index not find");
                    moduleContext.error(ret, err, true);
                } else {
                    view.setVisibility(View.VISIBLE);
                    JSONObject ret = new JSONObject();
                    setJSONObject(ret, "status", true);
                    moduleContext.success(ret, true);
                }
            } else {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "index not find");
                moduleContext.error(ret, err, true);
            }
        }
    }

    /**
     * Closing is asynchronous: the success reply is sent only from the callback once closeView
     * reports success. For that reason the context and the index are final, so the callbacks can
     * capture them.
     */
    public void jsmethod_closeMaskView(final UZModuleContext moduleContext) {
        final int index = moduleContext.optInt("index", -1);
        if (index < 0) {
            if (customView == null) {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "openMaskVideo is no runing");
                moduleContext.error(ret, err, true);
            } else {
                // The view and its parent are captured now, because a new openMaskView may replace
                // both fields before onSucc runs.
                final MaskCustomView view = customView;
                final ViewGroup parent = contentView;
                customView.closeView(new MaskCustomView.ICloseMaskViewCallback() {
                    @Override
                    public void onSucc() {
                        // onSucc removes the view that was closing. The fields are cleared only
                        // when they still hold it, not a mask opened in the meantime.
                        parent.removeView(view);
                        if (customView == view) {
                            customView = null;
                            contentView = null;
                        }
                        JSONObject ret = new JSONObject();
                        setJSONObject(ret, "status", true);
                        moduleContext.success(ret, true);
                    }
                });
            }
        } else {
            if (index >= 0 && index <= childViews.size() && childViews.size() != 0) {
                final MaskCustomView view = childViews.get(index);
                if (view == null) {
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    setJSONObject(ret, "status", false);
                    setJSONObject(err, "msg", "index not find");
                    moduleContext.error(ret, err, true);
                } else {
                    view.closeView(new MaskCustomView.ICloseMaskViewCallback() {
                        @Override
                        public void onSucc() {
                            removeViewFromCurWindow(view);
                            // The key stays with a null value instead of being removed. Its size,
                            // and so the next index from openMaskView, does not drop, and later
                            // calls with this index get index not find.
                            childViews.put(index, null);
                            JSONObject ret = new JSONObject();
                            setJSONObject(ret, "status", true);
                            moduleContext.success(ret, true);
                        }
                    });
                }
            } else {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "index not find");
                moduleContext.error(ret, err, true);
            }
        }
    }

    /**
     * Styles are parsed and validated before the index is examined, so a bad styles array fails
     * even when the index is also wrong.
     */
    public void jsmethod_updateMaskStyle(UZModuleContext moduleContext) {
        final JSONArray styles = moduleContext.optJSONArray("styles");
        if (styles == null || styles.length() == 0) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret, "status", false);
            setJSONObject(err, "msg", "styles is null");
            moduleContext.error(ret, err, true);
        } else {
            List<MaskBtnStyles> stylesList = coverStyleToList(styles, moduleContext);
            if (stylesList.size() == 0) {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "styles is null");
                moduleContext.error(ret, err, true);
            } else {
                // Index routing matches hideMaskView: negative or missing means the global mask,
                // otherwise a page-bound lookup with the same bounds check.
                int index = moduleContext.optInt("index", -1);
                if (index < 0) {
                    if (customView == null) {
                        JSONObject ret = new JSONObject();
                        JSONObject err = new JSONObject();
                        setJSONObject(ret, "status", false);
                        setJSONObject(err, "msg", "openMaskVideo is no runing");
                        moduleContext.error(ret, err, true);
                    } else {
                        customView.updateMaskStyle(stylesList);
                        JSONObject ret = new JSONObject();
                        setJSONObject(ret, "status", true);
                        moduleContext.success(ret, true);
                    }
                } else {
                    if (index >= 0 && index <= childViews.size() && childViews.size() != 0) {
                        MaskCustomView view = childViews.get(index);
                        if (view == null) {
                            JSONObject ret = new JSONObject();
                            JSONObject err = new JSONObject();
                            setJSONObject(ret, "status", false);
                            setJSONObject(err, "msg", "index not find");
                            moduleContext.error(ret, err, true);
                        } else {
                            view.updateMaskStyle(stylesList);
                            JSONObject ret = new JSONObject();
                            setJSONObject(ret, "status", true);
                            moduleContext.success(ret, true);
                        }
                    } else {
                        JSONObject ret = new JSONObject();
                        JSONObject err = new JSONObject();
                        setJSONObject(ret, "status", false);
                        setJSONObject(err, "msg", "index not find");
                        moduleContext.error(ret, err, true);
                    }
                }
            }
        }
    }

    /**
     * Only page-bound masks can be restacked. A negative or missing index is rejected even when a
     * global mask is open.
     */
    public void jsmethod_bringFrameToFront(UZModuleContext moduleContext) {
        int index = moduleContext.optInt("index", -1);
        if (index < 0) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret, "status", false);
            setJSONObject(err, "msg", "全局遮罩不支持移动层级");
            moduleContext.error(ret, err, true);
        } else if (index >= 0 && index <= childViews.size() && childViews.size() != 0) {
            MaskCustomView view = childViews.get(index);
            if (view == null) {
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret, "status", false);
                setJSONObject(err, "msg", "index not find");
                moduleContext.error(ret, err, true);
            } else {
                // fixedOn and fixed come from this call, not from the view's RectUtils, with fixed
                // defaulting to true. The target can therefore differ from the one used at open,
                // and an empty fixedOn selects the two-argument insert.
                String fixedOn = moduleContext.optString("fixedOn");
                boolean fixed = moduleContext.optBoolean("fixed", true);
                // The view is detached first so the insert below adds it again as a fresh child,
                // using the layout params cached in RectUtils as openMaskView does.
                removeViewFromCurWindow(view);
                RectUtils utils = view.getRectUtils();
                LayoutParams params = utils.getRlpByCache();
                if (TextUtils.isEmpty(fixedOn)) {
                    insertViewToCurWindow(view, params);
                } else {
                    if (fixed) {
                        insertViewToCurWindow(view, params, fixedOn, fixed);
                    } else {
                        insertViewToCurWindow(view, params, fixedOn, fixed, true);
                    }
                }

                JSONObject ret = new JSONObject();
                setJSONObject(ret, "status", true);
                moduleContext.success(ret, true);
            }
        } else {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret, "status", false);
            setJSONObject(err, "msg", "index not find");
            moduleContext.error(ret, err, true);
        }
    }


    /**
     * Puts the value into the JSON object; empty keys and errors are ignored.
     */
    public void setJSONObject(JSONObject data, String key, Object value) {
        try {
            // JSONObject.put throws JSONException for a NaN or infinite number; such a value is
            // dropped and the reply goes out without that key.
            if (!TextUtils.isEmpty(key)) {
                data.put(key, value);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds one MaskBtnStyles per usable entry, in array order. Entries of an unknown type, an
     * image without pic, and text or autoText without text are skipped, so the list can be shorter
     * than the array or empty. For example, a text entry with empty text followed by a seekBar
     * yields a list of one.
     */
    private List<MaskBtnStyles> coverStyleToList(JSONArray styles, UZModuleContext moduleContext) {
        List<MaskBtnStyles> stylesList = new ArrayList<MaskBtnStyles>();
        if (styles != null) {
            for (int j = 0; j < styles.length(); j++) {
                JSONObject style = styles.optJSONObject(j);
                String type = style.optString("type");
                // x, y, w and h default to 0 and are stored as given; no dip conversion happens
                // here, unlike the rect in openMaskView.
                int x = style.optInt("x", 0);
                int y = style.optInt("y", 0);
                int w = style.optInt("w", 0);
                int h = style.optInt("h", 0);
                String picPath = style.optString("pic");
                String text = style.optString("text");
                if ("image".equals(type)) {
                    if (!TextUtils.isEmpty(picPath)) {
                        boolean isRadius = style.optBoolean("isRadius", false);
                        String lineColor = style.optString("lineColor");
                        int imageType = style.optInt("imageType", 0);
                        boolean isOpenGesture = style.optBoolean("isOpenGesture", false);

                        MaskBtnStyles btnStyles = new MaskBtnStyles();
                        btnStyles.setX(x);
                        btnStyles.setY(y);
                        btnStyles.setW(w);
                        btnStyles.setH(h);
                        btnStyles.setType(type);
                        // pic is resolved through makeRealPath of the calling context before it is
                        // stored.
                        btnStyles.setPicPath(moduleContext.makeRealPath(picPath));
                        // The raw style object is kept with each entry next to the parsed fields.
                        btnStyles.setData(style);
                        btnStyles.setLineColor(lineColor);
                        btnStyles.setRadius(isRadius);
                        btnStyles.setImageType(imageType);
                        btnStyles.setOpenGesture(isOpenGesture);
                        stylesList.add(btnStyles);
                    }
                } else if ("text".equals(type)) {
                    if (!TextUtils.isEmpty(text)) {
                        // Text defaults to size 12, and to white when textColor is empty.
                        int textSize = style.optInt("textSize", 12);
                        String textColor = style.optString("textColor");
                        int gravity = style.optInt("gravity", 0);
                        int vertical = style.optInt("vertical", 0);
                        String backgroundColor = style.optString("backgroundColor");
                        String selectBackgroundColor = style.optString("selectBackgroundColor");
                        int radius = style.optInt("radius", 0);
                        boolean cornerTopLeft = style.optBoolean("cornerTopLeft", false);
                        boolean cornerTopRight = style.optBoolean("cornerTopRight", false);
                        boolean cornerBottomLeft = style.optBoolean("cornerBottomLeft", false);
                        boolean cornerBottomRight = style.optBoolean("cornerBottomRight", false);
                        boolean isBold = style.optBoolean("isBold", false);

                        MaskBtnStyles btnStyles = new MaskBtnStyles();
                        btnStyles.setX(x);
                        btnStyles.setY(y);
                        btnStyles.setW(w);
                        btnStyles.setH(h);
                        btnStyles.setType(type);
                        btnStyles.setText(text);
                        btnStyles.setTextSize(textSize);
                        if (!TextUtils.isEmpty(textColor)) {
                            btnStyles.setTextColor(UZCoreUtil.parseColor(textColor));
                        } else {
                            btnStyles.setTextColor(Color.WHITE);
                        }
                        // gravity maps 1 to LEFT, 2 to RIGHT and anything else, including the
                        // default 0, to CENTER. vertical maps 1 to CENTER, 2 to BOTTOM and
                        // anything else to TOP, so vertical 3 gives TOP.
                        if (gravity == 1) {
                            btnStyles.setGravity(Gravity.LEFT);
                        } else if (gravity == 2) {
                            btnStyles.setGravity(Gravity.RIGHT);
                        } else {
                            btnStyles.setGravity(Gravity.CENTER);
                        }
                        if (vertical == 1) {
                            btnStyles.setVertical(Gravity.CENTER);
                        } else if (vertical == 2) {
                            btnStyles.setVertical(Gravity.BOTTOM);
                        } else {
                            btnStyles.setVertical(Gravity.TOP);
                        }

                        // Background colors are stored as raw strings, whereas textColor is parsed
                        // to an int here.
                        btnStyles.setBackgroundColor(backgroundColor);
                        btnStyles.setSelectBackgroundColor(selectBackgroundColor);
                        btnStyles.setRadius(radius);
                        btnStyles.setCornerTopLeft(cornerTopLeft);
                        btnStyles.setCornerTopRight(cornerTopRight);
                        btnStyles.setCornerBottomLeft(cornerBottomLeft);
                        btnStyles.setCornerBottomRight(cornerBottomRight);
                        btnStyles.setBold(isBold);
                        btnStyles.setData(style);
                        stylesList.add(btnStyles);
                    }
                } else if ("seekBar".equals(type)) {
                    // A seekBar needs no field to be added. progress defaults to 0, and an empty
                    // leftColor or rightColor falls back to BLUE or GREEN.
                    int progress = style.optInt("progress");
                    String leftColor = style.optString("leftColor");
                    String rightColor = style.optString("rightColor");

                    MaskBtnStyles btnStyles = new MaskBtnStyles();
                    btnStyles.setX(x);
                    btnStyles.setY(y);
                    btnStyles.setW(w);
                    btnStyles.setH(h);
                    btnStyles.setType(type);
                    btnStyles.setProgress(progress);
                    if (!TextUtils.isEmpty(leftColor)) {
                        btnStyles.setLeftColor(UZCoreUtil.parseColor(leftColor));
                    } else {
                        btnStyles.setLeftColor(Color.BLUE);
                    }
                    if (!TextUtils.isEmpty(rightColor)) {
                        btnStyles.setRightColor(UZCoreUtil.parseColor(rightColor));
                    } else {
                        btnStyles.setRightColor(Color.GREEN);
                    }
                    btnStyles.setData(style);
                    stylesList.add(btnStyles);
                } else if ("autoText".equals(type)) {
                    // autoText is parsed like text but without a vertical setting. Its gravity is
                    // read with optInt's built-in default of 0, so a missing key gives CENTER.
                    if (!TextUtils.isEmpty(text)) {
                        int textSize = style.optInt("textSize", 12);
                        String textColor = style.optString("textColor");
                        int gravity = style.optInt("gravity");
                        String backgroundColor = style.optString("backgroundColor");
                        String selectBackgroundColor = style.optString("selectBackgroundColor");
                        int radius = style.optInt("radius", 0);
                        boolean cornerTopLeft = style.optBoolean("cornerTopLeft", false);
                        boolean cornerTopRight = style.optBoolean("cornerTopRight", false);
                        boolean cornerBottomLeft = style.optBoolean("cornerBottomLeft", false);
                        boolean cornerBottomRight = style.optBoolean("cornerBottomRight", false);
                        boolean isBold = style.optBoolean("isBold", false);

                        MaskBtnStyles btnStyles = new MaskBtnStyles();
                        btnStyles.setX(x);
                        btnStyles.setY(y);
                        btnStyles.setW(w);
                        btnStyles.setH(h);
                        btnStyles.setType(type);
                        btnStyles.setText(text);
                        btnStyles.setTextSize(textSize);
                        if (!TextUtils.isEmpty(textColor)) {
                            btnStyles.setTextColor(UZCoreUtil.parseColor(textColor));
                        } else {
                            btnStyles.setTextColor(Color.WHITE);
                        }
                        if (gravity == 1) {
                            btnStyles.setGravity(Gravity.LEFT);
                        } else if (gravity == 2) {
                            btnStyles.setGravity(Gravity.RIGHT);
                        } else {
                            btnStyles.setGravity(Gravity.CENTER);
                        }
                        btnStyles.setBackgroundColor(backgroundColor);
                        btnStyles.setSelectBackgroundColor(selectBackgroundColor);
                        btnStyles.setRadius(radius);
                        btnStyles.setCornerTopLeft(cornerTopLeft);
                        btnStyles.setCornerTopRight(cornerTopRight);
                        btnStyles.setCornerBottomLeft(cornerBottomLeft);
                        btnStyles.setCornerBottomRight(cornerBottomRight);
                        btnStyles.setBold(isBold);
                        btnStyles.setData(style);
                        stylesList.add(btnStyles);
                    }
                }
            }
        }
        return stylesList;
    }
}
