/*
 * Robolectric tests for MaskViewModule. Masks opened with isBindPage:true go into the page's
 * parent (window) and take rising indexes. Masks opened without it go into the activity's content
 * view as the global mask, which has index -1. Each test opens masks through jsmethod_openMaskView
 * and then checks the added views, the answers recorded by Answers, and the errors returned for
 * missing styles or unknown indexes. Later tests cover close animations, page destruction,
 * gestures and the click data that child views send.
 */
package com.dorrobex.maskview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrobex.Answers;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaskViewModuleTest {
    /**
     * One style of each kind, used so that a mask opens with four child views in this order: an
     * image, a text, a seekBar and an autoText.
     */
    private static final String ALL_STYLES = "styles:[{type:'image',pic:'widget://a.png',isRadius:true,w:40,h:40},"
            + "{type:'text',text:'OK',x:100,y:100,w:60,h:30,backgroundColor:'#f00',selectBackgroundColor:'#0f0',radius:4,"
            + "cornerTopLeft:true,gravity:1,vertical:2,isBold:true},"
            + "{type:'seekBar',progress:40,x:0,y:200,w:200,h:10},{type:'autoText',text:'news',x:0,y:300,w:100,h:20}]";

    private ActivityController<EntranceActivity> controller;
    private MaskViewModule module;
    private ViewGroup window;
    private ViewGroup content;
    private Answers answers;

    /**
     * Runs before every test, so each test begins with a freshly set-up activity, a new module and
     * an empty Answers.
     */
    @Before
    public void openPage() {
        controller = Robolectric.buildActivity(EntranceActivity.class).setup();
        module = new MaskViewModule(controller.get().getPage());
        // The page's parent holds the bound masks, next to the page itself, which is why it starts
        // with one child.
        window = (ViewGroup) controller.get().getPage().getParent();
        content = controller.get().findViewById(android.R.id.content);
        answers = new Answers();
    }

    /**
     * The check is a plain substring test, so args must spell isBindPage:true with no space for
     * the right parent to be searched. The newly added mask is taken to be that parent's last
     * child.
     */
    private MaskCustomView open(String args) {
        module.jsmethod_openMaskView(answers.call(args));
        ViewGroup parent = args.contains("isBindPage:true") ? window : content;
        return (MaskCustomView) parent.getChildAt(parent.getChildCount() - 1);
    }

    /**
     * The style views are children of the mask's first child, not of the mask itself.
     */
    private static RelativeLayout buttons(MaskCustomView mask) {
        return (RelativeLayout) mask.getChildAt(0);
    }

    @Test
    public void openGlobalMaskShowsEveryStyle() throws Exception {
        MaskCustomView mask = open("{background:'rgba(0,0,0,0.5)',alpha:50,radius:10,cornerTopLeft:true,animationType:2,"
                + "rect:{x:10,y:20,w:100,h:200}," + ALL_STYLES + "}");

        // A global open answers twice: first onOpened, then onInit with index -1.
        assertEquals("onOpened", answers.rets.get(0).getString("evenType"));
        JSONObject init = answers.last();
        assertTrue(init.getBoolean("status"));
        assertEquals(-1, init.getInt("index"));
        assertEquals("onInit", init.getString("evenType"));

        // Every rect value is given in dip, so for example w:100 is expected as dipToPix(100)
        // pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mask.getLayoutParams();
        assertEquals(UZUtility.dipToPix(100), params.width);
        assertEquals(UZUtility.dipToPix(200), params.height);
        assertEquals(UZUtility.dipToPix(10), params.leftMargin);
        assertEquals(UZUtility.dipToPix(20), params.topMargin);
        assertTrue(mask.getBackground() instanceof ShapeDrawbleZG);
        // animationType:2 sets an AlphaAnimation on the mask and a TranslateAnimation on its inner
        // layout.
        assertTrue(mask.getAnimation() instanceof AlphaAnimation);
        assertTrue(buttons(mask).getAnimation() instanceof TranslateAnimation);

        RelativeLayout buttons = buttons(mask);
        assertEquals(4, buttons.getChildCount());
        // The image view sits inside a ViewGroup of its own, which is the layout's child.
        assertTrue(((ViewGroup) buttons.getChildAt(0)).getChildAt(0) instanceof MaskImageViewPlus);
        TextView text = (TextView) buttons.getChildAt(1);
        assertEquals("OK", text.getText().toString());
        assertEquals(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM, text.getGravity());
        SeekBar seekBar = (SeekBar) buttons.getChildAt(2);
        assertTrue(seekBar instanceof MaskSeekBarPlus);
        assertEquals(40, seekBar.getProgress());
        assertTrue(buttons.getChildAt(3) instanceof MaskMarqueeTextView);
        assertEquals(android.text.TextUtils.TruncateAt.MARQUEE, ((TextView) buttons.getChildAt(3)).getEllipsize());
    }

    @Test
    public void openWithoutUsableStylesIsRefused() throws Exception {
        // Empty styles are refused with an error answer, not an empty mask.
        module.jsmethod_openMaskView(answers.call("{styles:[]}"));
        assertEquals("styles is null", answers.lastErr().getString("msg"));
        // An image without pic and a text without text are dropped, which leaves nothing.
        module.jsmethod_openMaskView(answers.call("{styles:[{type:'image'},{type:'text'},{type:'video',pic:'a'}]}"));
        assertEquals("styles is null", answers.lastErr().getString("msg"));
        // Answers also records the ret of an error, and here it holds status false.
        assertFalse(answers.last().getBoolean("status"));
        // Only the page is still in the window, so no mask was added by either refused call.
        assertEquals(1, window.getChildCount());
    }

    @Test
    public void openBoundMasksInTheWindowWithRisingIndexes() throws Exception {
        // This rect mixes a decimal string, a 'px' string, a missing h and a marginLeft, to check
        // how each one is read.
        MaskCustomView first = open("{isBindPage:true,fixedOn:'main',fixed:false,"
                + "rect:{x:'12.7',y:'5px',w:100,marginLeft:5}," + ALL_STYLES + "}");
        assertEquals(0, answers.last().getInt("index"));
        assertSame(window, first.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) first.getLayoutParams();
        // "12.7" is no CSS pixel value, so it is read as a plain number.
        assertEquals(12 + UZUtility.dipToPix(5), params.leftMargin);
        // '5px' still ends up as dipToPix(5). Together with the line above, x:'12.7' plus
        // marginLeft:5 gives 12 + dipToPix(5): the decimal string is cut to 12 without dip
        // scaling, while the margin is scaled.
        assertEquals(UZUtility.dipToPix(5), params.topMargin);
        assertEquals(UZUtility.dipToPix(100), params.width);
        // With no h in the rect, the mask fills its parent's height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);

        open("{isBindPage:true," + ALL_STYLES + "}");
        assertEquals(1, answers.last().getInt("index"));
        open("{isBindPage:true,fixedOn:'main'," + ALL_STYLES + "}");
        assertEquals(2, answers.last().getInt("index"));
        // The page plus three bound masks makes four.
        assertEquals(4, window.getChildCount());
    }

    @Test
    public void hideAndShowByIndex() throws Exception {
        MaskCustomView bound = open("{isBindPage:true," + ALL_STYLES + "}");
        module.jsmethod_hideMaskView(answers.call("{index:0}"));
        // Hiding uses INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bound.getVisibility());
        assertTrue(answers.last().getBoolean("status"));
        module.jsmethod_showMaskView(answers.call("{index:0}"));
        assertEquals(View.VISIBLE, bound.getVisibility());

        // Index 3 was never handed out, and index 1 was not opened in this test.
        module.jsmethod_hideMaskView(answers.call("{index:3}"));
        assertEquals("index not find", answers.lastErr().getString("msg"));
        module.jsmethod_showMaskView(answers.call("{index:1}"));
        assertEquals("index not find", answers.lastErr().getString("msg"));
        // A missing index is treated like -1, and with no global mask open the call fails with
        // this message.
        module.jsmethod_hideMaskView(answers.call("{}"));
        assertEquals("openMaskVideo is no runing", answers.lastErr().getString("msg"));
        module.jsmethod_showMaskView(answers.call("{index:-1}"));
        assertEquals("openMaskVideo is no runing", answers.lastErr().getString("msg"));

        MaskCustomView global = open("{" + ALL_STYLES + "}");
        module.jsmethod_hideMaskView(answers.call("{index:-1}"));
        assertEquals(View.INVISIBLE, global.getVisibility());
        module.jsmethod_showMaskView(answers.call("{}"));
        assertEquals(View.VISIBLE, global.getVisibility());
    }

    @Test
    public void closeRemovesTheMaskAfterItsAnimation() throws Exception {
        // animationType:3 makes close wait for an animation before it removes the mask, so a
        // second mask is opened first to check that only index 0 goes.
        MaskCustomView bound = open("{isBindPage:true,animationType:3," + ALL_STYLES + "}");
        open("{isBindPage:true," + ALL_STYLES + "}");
        module.jsmethod_closeMaskView(answers.call("{index:0}"));
        // Straight after close the mask is still attached, and no answer has arrived yet.
        assertSame(window, bound.getParent());
        int before = answers.size();
        // A second of clock lets the close animation end, which removes the mask and sends exactly
        // one answer.
        Answers.runFor(1000);
        assertEquals(before + 1, answers.size());
        assertTrue(answers.last().getBoolean("status"));
        assertNull(bound.getParent());

        // Once closed, index 0 is unknown to close and to hide.
        module.jsmethod_closeMaskView(answers.call("{index:0}"));
        assertEquals("index not find", answers.lastErr().getString("msg"));
        module.jsmethod_hideMaskView(answers.call("{index:0}"));
        assertEquals("index not find", answers.lastErr().getString("msg"));
        // The closed index is not handed out again.
        open("{isBindPage:true," + ALL_STYLES + "}");
        // Indexes 0 and 1 were used, so the next bound mask gets 2 even though 0 has been freed.
        assertEquals(2, answers.last().getInt("index"));

        module.jsmethod_closeMaskView(answers.call("{}"));
        assertEquals("openMaskVideo is no runing", answers.lastErr().getString("msg"));
        MaskCustomView global = open("{" + ALL_STYLES + "}");
        // This global mask has no animationType, so close removes it at once, with no clock run
        // needed.
        module.jsmethod_closeMaskView(answers.call("{}"));
        assertNull(global.getParent());
        module.jsmethod_showMaskView(answers.call("{}"));
        assertEquals("openMaskVideo is no runing", answers.lastErr().getString("msg"));
    }

    @Test
    public void aPendingGlobalCloseRemovesOnlyItsOwnMask() throws Exception {
        // The first global close is still animating when a second global mask replaces it. Once
        // the animation ends, only the first mask may leave.
        MaskCustomView first = open("{animationType:1," + ALL_STYLES + "}");
        module.jsmethod_closeMaskView(answers.call("{}"));
        MaskCustomView second = open("{animationType:1," + ALL_STYLES + "}");
        Answers.runFor(1000);
        assertNull(first.getParent());
        assertSame(content, second.getParent());

        // The page is closed while the close is pending.
        module.jsmethod_closeMaskView(answers.call("{}"));
        // The page is destroyed while the second close is pending, and the mask must still end up
        // detached.
        controller.pause().stop().destroy();
        Answers.runFor(1000);
        assertNull(second.getParent());
    }

    @Test
    public void updateReplacesTheChildren() throws Exception {
        MaskCustomView bound = open("{isBindPage:true," + ALL_STYLES + "}");
        // An update drops every old child and builds the new styles, so here one seekBar replaces
        // the four views.
        module.jsmethod_updateMaskStyle(answers.call("{index:0,styles:[{type:'seekBar',progress:70}]}"));
        assertTrue(answers.last().getBoolean("status"));
        assertEquals(1, buttons(bound).getChildCount());
        assertEquals(70, ((SeekBar) buttons(bound).getChildAt(0)).getProgress());
        // The mask's styles list is replaced along with its views.
        assertEquals(1, bound.getStylesList().size());

        module.jsmethod_updateMaskStyle(answers.call("{index:9,styles:[{type:'seekBar'}]}"));
        assertEquals("index not find", answers.lastErr().getString("msg"));
        // The styles are checked before the index.
        module.jsmethod_updateMaskStyle(answers.call("{index:9,styles:[{type:'text'}]}"));
        assertEquals("styles is null", answers.lastErr().getString("msg"));
        // With no index and no global mask open, the update fails as a show or hide does.
        module.jsmethod_updateMaskStyle(answers.call("{styles:[{type:'seekBar'}]}"));
        assertEquals("openMaskVideo is no runing", answers.lastErr().getString("msg"));

        MaskCustomView global = open("{" + ALL_STYLES + "}");
        // With no index the update goes to the global mask.
        module.jsmethod_updateMaskStyle(answers.call("{styles:[{type:'text',text:'new'}]}"));
        assertEquals("new", ((TextView) buttons(global).getChildAt(0)).getText().toString());
    }

    @Test
    public void bringFrameToFrontPutsABoundMaskOnTop() throws Exception {
        MaskCustomView first = open("{isBindPage:true," + ALL_STYLES + "}");
        open("{isBindPage:true," + ALL_STYLES + "}");
        // The first mask moves to the top of the window without being added a second time, so the
        // count stays at the page plus two.
        module.jsmethod_bringFrameToFront(answers.call("{index:0,fixedOn:'main'}"));
        assertTrue(answers.last().getBoolean("status"));
        assertSame(first, window.getChildAt(window.getChildCount() - 1));
        assertEquals(3, window.getChildCount());

        module.jsmethod_bringFrameToFront(answers.call("{index:-1}"));
        // The global mask cannot be reordered, and asking for it gives its own error message.
        assertEquals("全局遮罩不支持移动层级", answers.lastErr().getString("msg"));
        module.jsmethod_bringFrameToFront(answers.call("{index:7}"));
        assertEquals("index not find", answers.lastErr().getString("msg"));
    }

    /**
     * downTime is shared by every event of one gesture, while eventTime is the current clock. The
     * event is recycled once it has been dispatched.
     */
    private static void touch(View view, int action, long downTime, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The 50 ms between down and up keeps the touch short enough to count as a tap, not a long
     * press.
     */
    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        Answers.runFor(50);
        touch(view, MotionEvent.ACTION_UP, down, x, y);
    }

    /**
     * Four moves 10 ms apart cover the distance in about 40 ms. For example, 200 px in 40 ms is
     * fast enough to be reported as a move.
     */
    private static void fling(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, fromX, fromY);
        for (int i = 1; i <= 4; i++) {
            Answers.runFor(10);
            touch(view, MotionEvent.ACTION_MOVE, down, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, down, toX, toY);
    }

    /**
     * The mask module's answers use the key "evenType", not "eventType".
     */
    private String lastEvent(Answers to) throws Exception {
        return to.last().getString("evenType");
    }

    @Test
    public void maskGesturesReachTheOpenCallback() throws Exception {
        // The only child is placed at 300,400, so a touch at 50,50 lands on the mask itself and
        // its gestures are reported.
        MaskCustomView mask = open("{isBindPage:true,styles:[{type:'text',text:'t',x:300,y:400,w:10,h:10}]}");
        tap(mask, 50, 50);
        // 500 ms passes before the check, so the single tap has settled before the event is read.
        Answers.runFor(500);
        assertEquals("onSingleTapUp", lastEvent(answers));
        assertEquals(0, answers.last().getInt("index"));

        // Two taps 100 ms apart are reported together as one onDoubleTap.
        tap(mask, 50, 50);
        Answers.runFor(100);
        tap(mask, 50, 50);
        Answers.runFor(500);
        assertEquals("onDoubleTap", lastEvent(answers));

        long down = SystemClock.uptimeMillis();
        touch(mask, MotionEvent.ACTION_DOWN, down, 50, 50);
        // Holding down for a second with no up event gives onLongPress.
        Answers.runFor(1000);
        assertEquals("onLongPress", lastEvent(answers));
        touch(mask, MotionEvent.ACTION_UP, down, 50, 50);

        // Each fling covers 200 px along one axis, and its direction decides which of the four
        // move events is sent.
        fling(mask, 250, 100, 50, 100);
        assertEquals("onMoveLeft", lastEvent(answers));
        fling(mask, 50, 100, 250, 100);
        assertEquals("onMoveRight", lastEvent(answers));
        fling(mask, 100, 250, 100, 50);
        assertEquals("onMoveUp", lastEvent(answers));
        fling(mask, 100, 50, 100, 250);
        assertEquals("onMoveDown", lastEvent(answers));
        // A short move is no fling.
        int before = answers.size();
        // A 40 px move gives no answer at all, even after a second of clock.
        fling(mask, 100, 50, 100, 90);
        Answers.runFor(1000);
        assertEquals(before, answers.size());
    }

    @Test
    public void childEventsCarryClickDataAndGoToTheListener() throws Exception {
        // Every style carries an id, which comes back as clickData.id in the child's events.
        MaskCustomView mask = open("{isBindPage:true,styles:[{type:'image',pic:'a.png',isRadius:true,w:40,h:40,id:1},"
                + "{type:'image',pic:'b.gif',x:50,w:40,h:40,lineColor:'#00f',id:2},"
                + "{type:'image',pic:'c.png',x:100,w:40,h:40,isOpenGesture:true,id:3},"
                + "{type:'text',text:'t',x:150,w:40,h:40,id:4},{type:'autoText',text:'a',x:200,w:40,h:40,id:5}]}");
        RelativeLayout buttons = buttons(mask);

        ((ViewGroup) buttons.getChildAt(0)).getChildAt(0).performClick();
        // Before any listener is added, child events go to the open call's context.
        assertEquals("onImageClick", lastEvent(answers));
        assertEquals(1, answers.last().getJSONObject("clickData").getInt("id"));
        View plain = ((ViewGroup) buttons.getChildAt(1)).getChildAt(0);
        assertTrue(plain instanceof MaskLineImageView);
        plain.performClick();
        assertEquals(2, answers.last().getJSONObject("clickData").getInt("id"));

        Answers listener = new Answers();
        module.jsmethod_addEventListener(listener.call("{}"));
        int openAnswers = answers.size();
        // The image with isOpenGesture:true reports taps, long presses and flings with the prefix
        // onImage.
        View gestures = ((ViewGroup) buttons.getChildAt(2)).getChildAt(0);
        tap(gestures, 5, 5);
        Answers.runFor(500);
        assertEquals("onImageClick", lastEvent(listener));
        assertEquals(3, listener.last().getJSONObject("clickData").getInt("id"));
        long down = SystemClock.uptimeMillis();
        touch(gestures, MotionEvent.ACTION_DOWN, down, 5, 5);
        Answers.runFor(1000);
        touch(gestures, MotionEvent.ACTION_UP, down, 5, 5);
        assertEquals("onImageLongPress", lastEvent(listener));
        // The fling ends far outside the view's left edge and is still read as a move left.
        fling(gestures, 35, 5, -200, 5);
        assertEquals("onImageMoveLeft", lastEvent(listener));
        buttons.getChildAt(3).performClick();
        assertEquals("onTextClick", lastEvent(listener));
        assertEquals(4, listener.last().getJSONObject("clickData").getInt("id"));
        buttons.getChildAt(4).performClick();
        assertEquals(5, listener.last().getJSONObject("clickData").getInt("id"));
        // The index in a child event is the mask's own index, 0 here.
        assertEquals(0, listener.last().getInt("index"));
        assertEquals(openAnswers, answers.size());
    }

    @Test
    public void closingThePageRemovesTheBoundMasks() {
        MaskCustomView first = open("{isBindPage:true," + ALL_STYLES + "}");
        MaskCustomView second = open("{isBindPage:true," + ALL_STYLES + "}");
        controller.pause().stop().destroy();
        Answers.runFor(10);
        assertNull(first.getParent());
        assertNull(second.getParent());
    }

    @Test
    public void closingThePageRemovesTheGlobalMaskAndTheBoundOnes() {
        MaskCustomView bound = open("{isBindPage:true," + ALL_STYLES + "}");
        MaskCustomView global = open("{" + ALL_STYLES + "}");
        controller.pause().stop().destroy();
        Answers.runFor(10);
        assertNull(global.getParent());
        assertNull(bound.getParent());
    }
}
