/*
 * Lets the user drag the content view sideways to reveal a left menu behind it, then animates it
 * to fully open or fully closed. The content's right margin carries the whole slide: 0 is closed
 * and the negative menu width is fully open, and the drag code in onTouch, the clamp and
 * SlideAnimTask all write that margin and reapply the layout params. onTouch receives events from
 * views registered with setScrollEvent. handleSlideStart turns the first drag past the touch slop
 * into a slide state, ACTION_MOVE follows the finger in that state, and ACTION_UP snaps by
 * distance or speed. onLayout must run before touches arrive, since only it caches the menu params
 * that the clamp, the snap tests and the animation read.
 */
package com.miribex.stylesquaremirror.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

public class BidirSlidingLayout extends RelativeLayout implements OnTouchListener {
    // Slide states detected while dragging
    private static final int STATE_IDLE = 0;
    /**
     * Set once the drag passes the touch slop; ACTION_MOVE moves the content only for SWIPE_RIGHT
     * and CLOSE_RIGHT_MENU, and ACTION_UP snaps only for those two.
     */
    private static final int STATE_SWIPE_RIGHT = 1;
    private static final int STATE_SWIPE_LEFT = 2;
    private static final int STATE_CLOSE_RIGHT_MENU = 3;
    private static final int STATE_CLOSE_LEFT_MENU = 4;

    /**
     * Full display width in pixels, read once in the constructor; onLayout forces the content to
     * this width.
     */
    private int screenWidth;
    /**
     * Minimum finger travel in pixels before a move counts as a slide, and below which a release
     * while open counts as a tap.
     */
    private int touchSlop;
    /**
     * Raw screen coordinates of the current gesture's ACTION_DOWN, from which every drag distance
     * is measured.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private float upX;
    /**
     * True from the moment handleSlideStart picks a slide until SlideAnimTask finishes, or until
     * ACTION_UP finds a state that does not snap.
     */
    private boolean isScrolling;

    private boolean leftMenuOpen;
    /**
     * Set by SlideAnimTask when an animation ends: true after an opening run (negative speed),
     * false after a closing run; it decides which drag direction handleSlideStart accepts and
     * whether onTouch consumes events.
     */
    private boolean rightMenuOpen;

    private int slideState;
    private View leftMenuView;
    /**
     * Its width is the slide range: the content's right margin is kept between -width and 0.
     */
    private MarginLayoutParams leftMenuParams;////左边滑动栏margin布局
    private View contentView; ////主界面：内容布局
    private LayoutParams contentParams;
    /**
     * Collects the gesture's motion events from its first event until ACTION_UP, for the release
     * speed test.
     */
    private VelocityTracker velocityTracker;
    /**
     * View whose touches are routed to onTouch; its pressed and focus state is cleared while a
     * slide runs.
     */
    private View scrollEventView;

    public BidirSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the default display's width, not this layout's measured width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void scrollToLeftMenu() {
        Log.d("test", "scrollToLeftMenu is called ");
        // Negative speed lowers the right margin by 30 px per 15 ms step until it reaches -menu
        // width, which reveals the menu and ends with rightMenuOpen true.
        new SlideAnimTask().execute(-30);
    }


    //关闭左, 右边菜单栏
    public void closeMenus() {
        // Positive speed raises the margin back to 0 and leaves rightMenuOpen false.
        new SlideAnimTask().execute(30);
    }


    public void showLeftMenuLayout() {
        if (contentParams == null) {
            contentView = findViewById(R.id.home_content);
            if (contentView == null) {
                return;
            }
            contentParams = (LayoutParams) contentView.getLayoutParams();
        }
        if (contentParams == null) {
            return;
        }
        // Starts the slide from the closed position and anchors the content to the right edge, so
        // the negative right margin written while dragging pushes it rightward to expose the menu;
        // addRule with 0 removes the left anchor.
        contentParams.rightMargin = 0;
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentView.setLayoutParams(contentParams);

        if (leftMenuView == null) {
            return;
        }
        leftMenuView.setVisibility(View.VISIBLE);


    }


    ////设置左边滑动布局位置
    public void hideLeftMenuLayout() {
        // Unlike showLeftMenuLayout(), nothing here is null-checked, so onLayout must have set leftMenuView first.
        if (contentParams == null) {
            contentView = findViewById(R.id.home_content);
            contentParams = (LayoutParams) contentView.getLayoutParams();
        }
        // Mirror of showLeftMenuLayout: anchors the content to the left edge instead and takes the
        // menu out of layout with GONE.
        contentParams.leftMargin = 0;
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentView.setLayoutParams(contentParams);
        leftMenuView.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when bounds change; caches both views' params and pins the content to the
        // screen width, so later margin changes move it while its width stays fixed.
        if (changed) {
            leftMenuView = findViewById(R.id.home_left_menu);
            leftMenuParams = (MarginLayoutParams) leftMenuView.getLayoutParams();
            contentView = findViewById(R.id.home_content);
            contentParams = (LayoutParams) contentView.getLayoutParams();
            contentParams.width = screenWidth;
            contentView.setLayoutParams(contentParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is added to the tracker first, so the velocity read at ACTION_UP includes
        // the release event.
        createVelocityTracker(event);
        if (contentParams == null) {
            contentView = findViewById(R.id.home_content);
            contentParams = (LayoutParams) contentView.getLayoutParams();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                slideState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:

                moveX = event.getRawX();
                moveY = event.getRawY();
                int currentScrolledXForSlideDetection = (int) (moveX - downX);
                int currentScrolledYForSlideDetection = (int) (moveY - downY);
                // Re-evaluated on every move, but handleSlideStart changes the state only while
                // isScrolling is false, so the first qualifying move fixes the direction for the
                // gesture.
                handleSlideStart(currentScrolledXForSlideDetection, currentScrolledYForSlideDetection);


                int scrolledDistance;
                switch (slideState) {

                    case STATE_SWIPE_RIGHT:

                        // The margin follows the finger: dragging right by 120 px sets rightMargin
                        // to -120, and the clamp keeps it between -menu width and 0.
                        scrolledDistance = (int) (moveX - downX);
                        contentParams.rightMargin = -scrolledDistance ;
                        clampContentMargin();
                        contentView.setLayoutParams(contentParams);

                        break;

                    case STATE_CLOSE_RIGHT_MENU: {
                        scrolledDistance = (int) (moveX - downX);
                        // Starts from fully open (-width) and adds back the leftward drag: with a
                        // 300 px menu and a 100 px leftward drag (-100), the margin becomes -300 +
                        // 100 = -200.
                        contentParams.rightMargin = -leftMenuParams.width - scrolledDistance ;
                        clampContentMargin();
                        contentView.setLayoutParams(contentParams);

                        break;
                    }
                }
                break;


            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                int deltaX = (int) (upX - downX);

                // A slide in progress snaps to one end; without a slide, only a short release
                // while open is treated as a tap.
                if (isScrolling) {
                    switch (slideState) {

                        case STATE_SWIPE_RIGHT:
                            // With a 300 px menu, a release after 200 px exceeds 150 and opens; a
                            // release after 120 px opens only if the finger moved faster than 200
                            // px/s, otherwise the content slides shut.
                            if (shouldSnapOpen()) {
                                scrollToLeftMenu();
                            } else {
                                closeMenus();
                            }
                            break;
                        case STATE_CLOSE_RIGHT_MENU:
                            if (shouldSnapClose()) {
                                closeMenus();
                            } else {
                                scrollToLeftMenu();
                            }
                            break;
                        // Other states get no snap, so the flag is cleared here to let the next
                        // gesture start a new slide.
                        default:
                            isScrolling = false;
                            break;
                    }
                } else if (deltaX < touchSlop && rightMenuOpen) {
                    // a tap while the menu is shown closes it
                    closeMenus();
                }

                // Released only after the snap tests, because they read velocity from the tracker.
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // An enabled view gets the event back (false) only when nothing is sliding and no menu is
        // open; sliding, an open menu or a disabled view all make this layout consume it.
        if (v.isEnabled()) {
            if (isScrolling) {
                resetScrollView();
                return true;
            }
            if (!rightMenuOpen && !leftMenuOpen) {
                return false;
            }
        }
        return true;
    }

    private void handleSlideStart(int currentScrolledXForSlideDetection, int currentScrolledYForSlideDetection) {

        // With a menu open, only the closing direction counts and no vertical limit applies; with
        // both closed, a slide needs horizontal travel of at least the slop and vertical travel
        // under it, so mostly vertical drags are ignored.
        if (rightMenuOpen) {
            if (!isScrolling && Math.abs(currentScrolledXForSlideDetection) >= touchSlop && currentScrolledXForSlideDetection < 0) {
                isScrolling = true;
                slideState = STATE_CLOSE_RIGHT_MENU;
            }
        } else if (leftMenuOpen) {
            if (!isScrolling && Math.abs(currentScrolledXForSlideDetection) >= touchSlop && currentScrolledXForSlideDetection > 0) {
                isScrolling = true;
                slideState = STATE_CLOSE_LEFT_MENU;

            }
        } else if (!isScrolling && Math.abs(currentScrolledXForSlideDetection) >= touchSlop && currentScrolledXForSlideDetection > 0 &&
                Math.abs(currentScrolledYForSlideDetection) < touchSlop) {
            isScrolling = true;
            slideState = STATE_SWIPE_RIGHT;
            // Re-anchors the content and shows the menu before the drag's first margin change.
            showLeftMenuLayout();
        } else if (!isScrolling && Math.abs(currentScrolledXForSlideDetection) >= touchSlop && currentScrolledXForSlideDetection < 0 &&
                Math.abs(currentScrolledYForSlideDetection) < touchSlop) {
            isScrolling = true;
            slideState = STATE_SWIPE_LEFT;
            // A leftward swipe from closed only hides the menu; ACTION_MOVE has no case for this
            // state, so the content does not move.
            hideLeftMenuLayout();
        }
    }

    private void createVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            // A tracker is obtained once per gesture and released at ACTION_UP.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void clampContentMargin() {
        if (contentParams == null) {
            contentView = findViewById(R.id.home_content);
            contentParams = (LayoutParams) contentView.getLayoutParams();
        }

        // Keeps the margin within [-menu width, 0], where 0 is closed and -width is fully open.
        if( contentParams.rightMargin > 0 ) {
            contentParams.rightMargin = 0;
        } else if( contentParams.rightMargin < -leftMenuParams.width ) {
            contentParams.rightMargin = -leftMenuParams.width;
        }
    }

    private boolean shouldSnapOpen() {
        float distanceX = upX - downX;
        // Opens when travel exceeds half the menu width (integer division) or the speed in either
        // direction exceeds 200 px/s.
        return (distanceX > leftMenuParams.width / 2 || getScrollVelocity() > 200);
    }

    private boolean shouldSnapClose() {
        // Same test with the distance measured leftward, since closing drags move the finger left.
        float distanceX = downX - upX;
        return (distanceX > leftMenuParams.width / 2 || getScrollVelocity() > 200);
    }

    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        // horizontal speed in pixels per second
        int velocity = (int) velocityTracker.getXVelocity();
        // The absolute value makes the threshold ignore direction, so a fast flick the other way
        // also passes.
        return Math.abs(velocity);
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        // Nulled so that createVelocityTracker obtains a fresh tracker on the next gesture's first
        // event.
        velocityTracker = null;
    }

    private void resetScrollView() {

        if (scrollEventView != null) {
            // Cancels the pressed state and makes the view unfocusable, so a drag over it leaves
            // no pressed highlight.
            scrollEventView.setPressed(false);

            scrollEventView.setFocusable(false);
            scrollEventView.setFocusableInTouchMode(false);
        }
    }

    public void setScrollEvent(View scrollEvent) {
        scrollEventView = scrollEvent;
        // This is how onTouch receives events; it replaces any touch listener the view already
        // had.
        scrollEventView.setOnTouchListener(this);
    }




    /**
     * Animates the right margin in fixed steps on a worker thread and applies each step on the UI
     * thread; the argument is the step size in pixels, and its sign chooses the direction.
     */
    class SlideAnimTask extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected void onPreExecute() {
            Log.d("test", "onPreExecute is called");
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... speed) {
            Log.d("test", "doInBackground is called ");
            int dstMarginRight;
            // Starts from wherever the drag left the margin, so a partly dragged menu finishes
            // from that point.
            int curMarginRight = contentParams.rightMargin;
            // Stops at the first step that would pass either end and returns that end instead of
            // the overshoot: from -200 with speed -30 it publishes -230, -260 and -290, then -320
            // passes -300, so -300 is returned.
            while (true) {
                curMarginRight += speed[0];
                if (curMarginRight < - leftMenuParams.width) {
                    dstMarginRight = - leftMenuParams.width;
                    break;
                }
                if (curMarginRight > 0) {
                    dstMarginRight = 0;
                    break;
                }
                Log.d("test", "doInBackground: "+curMarginRight);
                publishProgress(curMarginRight);
                try {
                    // 15 ms per step, so 30 px steps move the content at about 2000 px/s.
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The open state is decided by direction, not by where the margin stopped.
            if (speed[0] > 0) {
                rightMenuOpen = false;
            } else {
                rightMenuOpen = true;
            }
            isScrolling = false;
            return dstMarginRight;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.d("test", "onProgressUpdate: "+values[0]);
            // Runs on the UI thread, where layout params can be applied.
            contentParams.rightMargin = values[0];
            contentView.setLayoutParams(contentParams);
            resetScrollView();
        }

        @Override
        protected void onPostExecute(Integer margineRight) {
            Log.d("test", "onPostExecute: "+margineRight);
            // Sets the exact end value, since the loop never publishes the clamped end itself.
            contentParams.rightMargin = margineRight;
            contentView.setLayoutParams(contentParams);
        }
    }
}
