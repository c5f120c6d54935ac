/*
 * Draws a spinning-pointer lottery over the classroom video frames, where a table image rotates
 * about its bottom centre to point at a chosen student frame or at one of four fixed directions. A
 * role-0 user starts a draw in onClick, which checks user conditions and then calls
 * onStartLotteryVideo to pick a peer id and publish it as a "videoDisk" message. onLotteryAnim
 * turns a peer id into a target angle through calcAngle and animates the rotation. Callers supply
 * frames through setMoveVideo and setNotMoveVideo, size the view with dolayout and set
 * role-specific controls with onShowView, while mCurrentAngle keeps the pointer's resting angle
 * between spins.
 */
package com.zalnotra.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.velmeren.room.TKRoomManager;

import util.ui.ToastUtil;
import app.classroom.views.OneToManyVideoFrameHolder;
import app.room.helper.UserPropertyCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LotteryVideoView extends RelativeLayout implements View.OnClickListener {
    public View contentView;
    public ImageView icTable, icStuCircle, icStuRing, icStart, icClose;
    /**
     * Candidate frames for the draw; null until setMoveVideo runs, and onLotteryAnim does nothing
     * while it is null.
     */
    public ArrayList<OneToManyVideoFrameHolder> moveVideo;
    /**
     * Only its size is read: when non-empty, onLotteryAnim shifts each target up by one frame
     * height.
     */
    public ArrayList<OneToManyVideoFrameHolder> notMoveVideo = new ArrayList<>();
    /**
     * Last width given to dolayout, so a repeated call with the same width returns without
     * relayout.
     */
    public int widthTemp;
    //当前角度
    public int mCurrentAngle = 0;

    public LotteryVideoView(Context context) {
        this(context, null);
    }

    public LotteryVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        onInitView(context);
    }

    private void onInitView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.tk_layout_tools_lottery_video, this);
        icTable = findViewById(R.id.iv_tools_table);
        icStart = findViewById(R.id.iv_tools_start);
        icClose = findViewById(R.id.iv_tools_close);
        icStuCircle = findViewById(R.id.iv_tools_stu_circle);
        icStuRing = findViewById(R.id.iv_tools_stu_ring);
    }

    /**
     * Returns a clockwise angle in degrees measured from straight up on screen, where y grows
     * downward. For x=1, y=1, atan gives 45 and y>0 gives 180-45=135. For x=-1, y=-1, atan gives
     * 45 and the result is 360-45=315.
     */
    public int calcAngle(float x, float y) {

        float angle;
        angle = (float) Math.toDegrees(Math.atan(x / y));

        if (x < 0) {
            if (y < 0) {
                angle = 360 - angle;
            } else {
                angle = 180 - angle;
            }
        } else {
            if (y > 0) {
                angle = 180 - angle;
            } else {
                angle = -angle;
            }
        }

        return (int) angle;
    }

    public void dolayout(int width) {
        if (width == widthTemp) {
            return;
        }
        widthTemp = width;
        RelativeLayout.LayoutParams paramStart = (RelativeLayout.LayoutParams) icStart.getLayoutParams();
        // Sizes scale with the width; at width 1200 the start button is 300, the student circle
        // 108, the table 400 high, the ring 100 and the close button 92.
        paramStart.width = paramStart.height = width / 4;
        icStart.setLayoutParams(paramStart);
        RelativeLayout.LayoutParams paramStuCircle = (RelativeLayout.LayoutParams) icStuCircle.getLayoutParams();
        paramStuCircle.width = paramStuCircle.height = width / 12 + 8;
        icStuCircle.setLayoutParams(paramStuCircle);

        // Rotation is cleared before pivot and size change, and mCurrentAngle is reapplied
        // afterwards so the pointer turns about the new pivot.
        icTable.setRotation(0);
        RelativeLayout.LayoutParams paramTable = (RelativeLayout.LayoutParams) icTable.getLayoutParams();
        // A negative margin of half the circle's width places the table's bottom edge, its pivot,
        // at the circle's centre.
        paramTable.bottomMargin = -paramStuCircle.width / 2;
        paramTable.addRule(RelativeLayout.ABOVE, R.id.iv_tools_stu_circle);
        paramTable.height = width / 3;
        // getWidth still reports the width from the previous layout pass here.
        icTable.setPivotX(icTable.getWidth() / 2);
        icTable.setPivotY(paramTable.height);
        icTable.setLayoutParams(paramTable);
        icTable.setRotation(mCurrentAngle);


        RelativeLayout.LayoutParams paramRing = (RelativeLayout.LayoutParams) icStuRing.getLayoutParams();
        paramRing.width = width / 12;
        paramRing.height = width / 12;
        icStuRing.setLayoutParams(paramRing);

        RelativeLayout.LayoutParams paramClose = (RelativeLayout.LayoutParams) icClose.getLayoutParams();
        paramClose.width = paramClose.height = width / 13;
        paramClose.topMargin = width / 11 / 3;
        paramClose.rightMargin = width / 11 / 8;
        icClose.setLayoutParams(paramClose);

        // The view is measured as a square twice the table height, so the table fits when turned
        // to any angle.
        setMeasuredDimension(paramTable.height * 2, paramTable.height * 2);
    }

    public ArrayList<OneToManyVideoFrameHolder> getMoveVideo() {
        return moveVideo;
    }

    /**
     * Role 2 loses the close button and the start button, and role 4 loses the start button; other
     * roles are left unchanged.
     */
    public void isRole() {
        if (TKRoomManager.getInstance().getMySelf().role == 2) {
            icClose.setVisibility(GONE);
            icStart.setClickable(false);
        } else if (TKRoomManager.getInstance().getMySelf().role == 4) {
            icStart.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tools_start) {
            if (TKRoomManager.getInstance().getMySelf().role == 0) {
                // Both strings are shown with their last character cut off, so each must be either
                // empty or longer than one character.
                String conditionNames1 = UserPropertyCache.getNamesBelowLevel(2);
                String conditionNames2 = UserPropertyCache.getLowConsumeNames();

                if (!conditionNames1.equals("") || !conditionNames2.equals("")) {
                    // If both lists are non-empty, the below-level message (err1) wins; err2 is
                    // shown only when the first list is empty.
                    ToastUtil.showToast(getContext(),
                            getContext().getString(conditionNames1.equals("") ? R.string.tk_lotteryvideo_err2 : R.string.tk_lotteryvideo_err1, conditionNames1.equals("") ? conditionNames2.substring(0, conditionNames2.length() - 1) : conditionNames1.substring(0, conditionNames1.length() - 1)));//lottery选人错误提示
                    return;
                }
                // Start is disabled and close hidden until onLotteryAnim's end listener restores
                // them.
                icStart.setClickable(false);
                icClose.setVisibility(GONE);
                onStartLotteryVideo();
            }
        } else if (v.getId() == R.id.iv_tools_close) {
            if (TKRoomManager.getInstance().getMySelf().role == 0) {
                Map<String, Object> map = new HashMap<>();
                // Removes the "videoDisk" message for all users; only role 0 may close.
                TKRoomManager.getInstance().delMsg("videoDisk", "videoDisk", "__all", map);
            }
        }
    }

    /**
     * userisme shortens the spin to 1 ms so the pointer jumps to the result. Resolves userID to a
     * target angle, adds five full turns and animates from mCurrentAngle.
     */
    public void onLotteryAnim(String userID, final boolean userisme) {
        if (moveVideo == null) {
            return;
        }
        OneToManyVideoFrameHolder holder = null;
        if (moveVideo != null) {
            // Without a break, the last frame whose label matches is used.
            for (int i = 0; i < moveVideo.size(); i++) {
                if (moveVideo.get(i).label.equals(userID)) {
                    holder = moveVideo.get(i);
                }
            }
        }
        int totalAngle;
        if (holder == null) {
            // With id "tkAngle_1" x and y come out positive and negative, so the pointer aims
            // up-right; ids 2, 3 and 4 give down-right, down-left and up-left. Any other unmatched
            // id is ignored.
            if (userID.contains("tkAngle_")) {
                String index = userID.substring(userID.indexOf("_") + 1);
                totalAngle = calcAngle(index.equals("1") || index.equals("2") ? (icStuCircle.getLeft() + icStuCircle.getWidth() / 2) :
                        -(icStuCircle.getLeft() + icStuCircle.getWidth() / 2), index.equals("1") || index.equals("4") ?
                        -(icStuCircle.getTop() + icStuCircle.getHeight() / 2)
                        : icStuCircle.getTop() + icStuCircle.getHeight() / 2);
                totalAngle += 360 * 5;
            } else {
                return;
            }
        } else {
            // Both arguments are the frame centre's offsets from the circle centre.
            totalAngle = calcAngle(holder.rootLayout.getLeft() + holder.rootLayout.getWidth() / 2 - (icStuCircle.getLeft() + icStuCircle.getWidth() / 2),
                    holder.rootLayout.getTop() - (notMoveVideo.size() > 0 ? holder.rootLayout.getHeight() : 0) + holder.rootLayout.getHeight() / 2 - (icStuCircle.getTop() + icStuCircle.getHeight() / 2));
            totalAngle += 360 * 5;
        }
        icTable.setRotation(mCurrentAngle);
        // The end value keeps the extra 1800 degrees, so the table spins five times before
        // stopping.
        ObjectAnimator t1 = ObjectAnimator.ofFloat(icTable, "rotation", mCurrentAngle, totalAngle);
        Log.i("alex ", "totalAngle===" + totalAngle);
        icTable.setPivotX(icTable.getWidth() / 2);
        icTable.setPivotY(icTable.getHeight());
        // Reads the current rotation set just above as the start value.
        t1.setupStartValues();
        t1.setInterpolator(new AccelerateDecelerateInterpolator());
        if (userisme) {//如果是当前用户则省略旋转
            t1.setDuration(1);
        } else {
            t1.setDuration(3000);
        }
        // Stores the resting angle before the spin; a target of 135 gives 1935 total and 135
        // stored.
        mCurrentAngle = totalAngle % 360;
        t1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isRole();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Start is re-enabled first, then isRole disables it again for roles 2 and 4.
                icStart.setClickable(true);
                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    icClose.setVisibility(VISIBLE);
                }
                isRole();
            }


        });
        t1.start();
    }

    /**
     * Hiding resets the pointer to 0. Role 0 gets the start and close buttons; every other role
     * sees only the ring.
     */
    public void onShowView(boolean isShow) {
        if (!isShow) {
            mCurrentAngle = 0;
            icTable.setRotation(mCurrentAngle);
        }
        if (TKRoomManager.getInstance().getMySelf().role == 0) {
            icStart.setVisibility(VISIBLE);
            icClose.setVisibility(VISIBLE);
            icStart.setClickable(true);
            icClose.setClickable(true);
            // Click handling is attached only here, so buttons do nothing until onShowView runs
            // for role 0.
            icStart.setOnClickListener(this);
            icClose.setOnClickListener(this);
            icStuRing.setVisibility(GONE);
        } else {
            icStart.setVisibility(GONE);
            icStuRing.setVisibility(VISIBLE);
            icClose.setVisibility(GONE);
        }
    }

    /**
     * Picks a random frame label, or "tkAngle_1" to "tkAngle_4" when there are no frames, and
     * publishes it with isStart true to all users.
     */
    public void onStartLotteryVideo() {
        Map<String, Object> map = new HashMap<>();
        if (moveVideo != null && moveVideo.size() > 0) {
            if (moveVideo.size() == 1) {
                map.put("peerid", moveVideo.get(0).label);
            } else {
                Random random = new Random();
                int index = random.nextInt(moveVideo.size());
                map.put("peerid", moveVideo.get(index).label);
            }
        } else {
            Random numRandom = new Random();
            // nextInt(4) yields 0 to 3, so the ids run from 1 to 4, the values onLotteryAnim
            // resolves.
            int num = numRandom.nextInt(4);
            map.put("peerid", "tkAngle_" + (num + 1));
        }

        map.put("isStart", true);
        TKRoomManager.getInstance().pubMsg("videoDisk"
                , "videoDisk", "__all", new JSONObject(map).toString(), true, "ClassBegin", "");
    }

    /**
     * Builds a new list holding only frames whose position is 2, so later changes to the caller's
     * list have no effect.
     */
    public void setMoveVideo(ArrayList<OneToManyVideoFrameHolder> videoFrameHolderList) {
        moveVideo = new ArrayList<>();
        for (OneToManyVideoFrameHolder holder : videoFrameHolderList) {
            if (holder.position == 2) {
                moveVideo.add(holder);
            }
        }
    }

    public void setNotMoveVideo(ArrayList<OneToManyVideoFrameHolder> notMoveVideo) {
        // Keeps the caller's list itself, so later changes to its size shift the targets computed
        // in onLotteryAnim.
        this.notMoveVideo = notMoveVideo;
    }
}
