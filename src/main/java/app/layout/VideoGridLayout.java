/*
 * Sizes and places video tiles inside a RelativeLayout by writing pixel widths, heights and
 * margins straight into each tile's layout params, with 8-pixel gaps between tiles.
 * layoutGridItems lines the tiles up in one or two rows across the top and gives the position-0
 * tile a fixed one-seventh-width size. layoutMainAndThumbs puts either index 0 or a placeholder
 * view in the left two thirds and packs the other tiles into a column grid on the right, sizing
 * each tile's inner views through resizeItemViews. When the feature flag is on, both reorder the
 * caller's list in place through sortItemsTeacherFirst, so indices change across the call.
 * applyVideoSize and showVideoControls hide and restore the side holder's panels around these
 * layouts.
 */
package app.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.velmeren.room.TKRoomManager;

import app.classroom.views.ClassroomSideHolder;
import app.classroom.views.OneToManyVideoFrameHolder;
import app.room.state.FeatureFlags;
import com.live.room.RoomUserCache;
import app.room.helper.VideoProfileManager;
import app.room.util.VideoOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video layout calculations: tiles laid out in rows, and a main video
 * with a grid of thumbnails beside it.
 */
public class VideoGridLayout {

    /**
     * Switches the side holder to a video-only state: it hides the whiteboard panels, the speak
     * placeholder and some check views that depend on the local user's role value, then sets
     * studentsLayout to the given pixel size. A null holder makes the call a no-op.
     * showVideoControls undoes the visibility changes but does not restore the studentsLayout
     * size.
     */
    public static void applyVideoSize(ClassroomSideHolder holder, int width, int height) {
        if (holder != null) {
            holder.whiteboardContainerLayout.setVisibility(View.INVISIBLE);
            holder.whiteboardLayout.setVisibility(View.INVISIBLE);
            holder.studentView.setVisibility(View.INVISIBLE);
            holder.speakPlaceholderLayout.setVisibility(View.GONE);
            // Only role values 0 and 2 have check views hidden here; any other role leaves them as
            // they are.
            if (TKRoomManager.getInstance().getMySelf().role == 0) {
                holder.personMediaListCheck.setVisibility(View.GONE);
                holder.toolCaseCheck.setVisibility(View.GONE);
            } else if (TKRoomManager.getInstance().getMySelf().role == 2) {
                holder.choosePhotoCheck.setVisibility(View.GONE);
            }

            // studentsLayout must sit in a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout.LayoutParams studentsLayoutParams = (RelativeLayout.LayoutParams) holder.studentsLayout.getLayoutParams();
            studentsLayoutParams.width = width;
            studentsLayoutParams.height = height;
            holder.studentsLayout.setLayoutParams(studentsLayoutParams);
            // studentView was set INVISIBLE above and ends up GONE here, so it takes no space once
            // the students layout is resized.
            holder.studentView.setVisibility(View.GONE);
            VideoProfileManager.applyVideoProfile();
        }
    }

    /**
     * Reverses the visibility changes made by applyVideoSize. For role 0, toolCaseCheck comes back
     * only while RoomUserCache.enabled is true. For role 2, choosePhotoCheck comes back only while
     * the local user can draw. So a check view hidden earlier may stay hidden. The speak
     * placeholder stays GONE in both methods.
     */
    public static void showVideoControls(ClassroomSideHolder holder) {
        if (holder != null) {
            if (TKRoomManager.getInstance().getMySelf().role == 0) {
                holder.personMediaListCheck.setVisibility(View.VISIBLE);
                if (RoomUserCache.enabled) {
                    holder.toolCaseCheck.setVisibility(View.VISIBLE);
                }
            } else if (TKRoomManager.getInstance().getMySelf().role == 2) {
                if (TKRoomManager.getInstance().getMySelf().canDraw) {
                    holder.choosePhotoCheck.setVisibility(View.VISIBLE);
                }
            }
            holder.speakPlaceholderLayout.setVisibility(View.GONE);
            holder.whiteboardContainerLayout.setVisibility(View.VISIBLE);
            holder.whiteboardLayout.setVisibility(View.VISIBLE);
            holder.studentView.setVisibility(View.VISIBLE);
            VideoProfileManager.applyVideoProfile();
        }
    }

    /**
     * Reorders the list in place so the position-0 item comes first and the rest follow in
     * VideoOrderComparator's ascending order. A null or empty list is left untouched. If several
     * items have position 0, only the last one seen is kept and the earlier ones are not put back,
     * so the list gets shorter.
     */
    public static void sortItemsTeacherFirst(ArrayList<OneToManyVideoFrameHolder> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        List<OneToManyVideoFrameHolder> mItems = Collections.synchronizedList(new ArrayList<>());
        OneToManyVideoFrameHolder teacherItem = null;
        for (OneToManyVideoFrameHolder item : items) {
            if (item.position == 0) {
                teacherItem = item;
            } else {
                mItems.add(item);
            }
        }

        VideoOrderComparator cp = new VideoOrderComparator();
        cp.setAscending(true);
        Collections.sort(mItems, cp);

        if (teacherItem != null) {
            // The position-0 item is inserted after sorting, so the comparator never moves it away
            // from index 0.
            mItems.add(0, teacherItem);
        }

        if (mItems != null && mItems.size() > 0) {
            // The result is copied back into items instead of being returned, so the caller's own
            // list reference sees the new order; both layout methods depend on this.
            items.clear();
            items.addAll(mItems);
            mItems.clear();
        }
    }

    /**
     * Lays tiles out in rows along the top of their container. The branch is chosen by tile count
     * and by whether any tile has position 0. Up to 7 tiles share one centered row of
     * one-seventh-width tiles. In a middle range the non-position-0 tiles shrink to fit one row.
     * In a larger range they split into two half-height rows. Above 25 tiles with a position-0
     * tile, or above 24 without, the small size stays 0. Inner views are then sized as fractions
     * of each tile's height.
     */
    public static void layoutGridItems(
            ArrayList<OneToManyVideoFrameHolder> items,
            int containerWidth, int ratioW, int ratioH) {
        // This is checked before the sort. The sort keeps at least one position-0 item whenever
        // one exists, so the answer is the same afterwards.
        boolean isHasTeacher = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).position == 0) {
                isHasTeacher = true;
                break;
            }
        }

        // The sort may reorder items. Everything below uses the new indices, including the i == 0
        // checks.
        if (FeatureFlags.isTeacherFirstEnabled()) {
            sortItemsTeacherFirst(items);
        }

        int mSize = items.size();

        if (mSize == 0) return;

        int smallVideoW = 0;
        int smallVideoH = 0;
        int bigVideoW = 0;
        int bigVideoH = 0;

        VideoProfileManager.adjustVideoProfile(mSize);

        if (isHasTeacher) {
            // Seven tiles plus eight 8-pixel gaps span the width. Example: containerWidth 1920 at
            // 16:9 gives (1920 - 64) / 7 = 265 wide and 265 * 9 / 16 = 149 high.
            bigVideoW = (containerWidth - 8 * 8) / 7;
            bigVideoH = bigVideoW * ratioH / ratioW;
            if (mSize <= 7) {
                smallVideoW = bigVideoW;
                smallVideoH = bigVideoH;
            } else if (mSize > 7 && mSize <= 12) {
                // The other tiles split the width left after the position-0 tile and mSize + 1
                // gaps. Example: 10 tiles at 1920 give (1920 - 265 - 88) / 9 = 174 each, at the
                // full 149 height.
                smallVideoW = (containerWidth - bigVideoW - (mSize + 1) * 8) / (mSize - 1);
                smallVideoH = bigVideoH;
            } else if (mSize > 12 && mSize <= 25) {
                // There are twelve columns beside the position-0 tile, in two rows. Each row is
                // half the big height minus 4, so both rows and their gap span about the big
                // tile's height. At 1920 and 16:9 a small tile is (1920 - 265 - 112) / 12 = 128
                // wide and 149 / 2 - 4 = 70 high.
                smallVideoW = (containerWidth - bigVideoW - 14 * 8) / 12;
                smallVideoH = bigVideoH / 2 - 4;
            }
        } else {
            if (mSize <= 7) {
                // Without a position-0 tile, up to 7 tiles keep the one-seventh width, so their
                // size does not change as tiles are added.
                smallVideoW = (containerWidth - 8 * 8) / 7;
                smallVideoH = smallVideoW * ratioH / ratioW;
            } else if (mSize > 7 && mSize <= 13) {
                // All mSize tiles share the row width, but the height stays that of a
                // one-seventh-width tile, so tiles get narrower without getting shorter.
                smallVideoW = (containerWidth - (mSize + 1) * 8) / mSize;
                smallVideoH = (containerWidth - 8 * 8) / 7 * ratioH / ratioW;
            } else if (mSize > 13 && mSize <= 24) {
                // Fourteen columns per row, each half the one-seventh-width height minus 4, giving
                // two rows of 14 and 10 tiles at the maximum of 24.
                smallVideoW = (containerWidth - 15 * 8) / 14;
                smallVideoH = ((containerWidth - 8 * 8) / 7) * ratioH / ratioW / 2 - 4;
            }
        }

        for (int i = 0; i < items.size(); i++) {

            // Only a position-0 tile gets the big size. When no tile has position 0, bigVideoW
            // stays 0 but no tile uses it.
            boolean isTeacherVideo = items.get(i).position == 0;
            int videoW = isTeacherVideo ? bigVideoW : smallVideoW;
            int videoH = isTeacherVideo ? bigVideoH : smallVideoH;

            // Each tile root must be a child of a RelativeLayout for this cast. A root that has no
            // layout params yet is skipped entirely, including its inner views.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) items.get(i).rootLayout.getLayoutParams();
            if (layoutParams != null) {
                // Bottom and centre rules are cleared and top alignment is added so the margins
                // below count from the container's top-left corner. layoutMainAndThumbs adds
                // CENTER_IN_PARENT to a lone main tile, and that rule would otherwise override
                // these margins.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                layoutParams.width = videoW;
                layoutParams.height = videoH;

                if (isHasTeacher) {
                    // The row is centered. removedLM is half the width left after all tiles and
                    // gaps, and tile i sits i tile widths plus i gaps to its right. Example: 1920
                    // wide with 3 tiles of 265 gives removedLM = (1920 - 16 - 795) / 2 = 554, so
                    // tile 1 starts at 16 + 265 + 554 - 8 = 827.
                    if (mSize <= 7) {
                        ///one row
                        int tempLM = (i + 1) * 8 + (containerWidth - 8 * 8) / 7 * i;
                        int removedLM = (containerWidth - (items.size() - 1) * 8 - layoutParams.width * items.size()) / 2;
                        if (i == 0) {
                            layoutParams.leftMargin = removedLM;
                        } else {
                            layoutParams.leftMargin = tempLM + removedLM - 8;
                        }
                    } else if (mSize > 7 && mSize <= 12) {
                        // Index 0 goes at 8 like the big tile, which it is once the sort has run.
                        // Tile i >= 1 starts after the big tile, i + 1 gaps and i - 1 small tiles.
                        // Example with 10 tiles at 1920: tile 2 starts at 24 + 174 + 265 = 463.
                        int tempUP = (i + 1) * 8 + (((containerWidth - bigVideoW - (items.size() + 1) * 8) / (items.size() - 1)) * (i == 0 ? 0 : (i - 1)));

                        if (i == 0) {
                            layoutParams.leftMargin = 8;
                        } else {
                            layoutParams.leftMargin = tempUP + bigVideoW;
                        }

                    } else if (mSize > 12 && mSize <= 25) {
                        if (i == 0) {
                            layoutParams.leftMargin = 8;
                        } else {
                            if (i > 0 && i <= 12) {
                                layoutParams.leftMargin = (i + 1) * 8 + (((containerWidth - bigVideoW - 14 * 8) / 12) * (i == 0 ? 0 : (i - 1))) + bigVideoW;
                            } else if (i > 12) {
                                // Indices 13 and up restart beside the big tile in a second row.
                                // Index 13 starts at 16 + bigVideoW, the same as index 1.
                                layoutParams.leftMargin = (((i - 12) + 1) * 8 + (((containerWidth - bigVideoW - 14 * 8) / 12) * (i - 13))) + bigVideoW;
                                // videoH is the small height here, so the second row begins 4
                                // pixels below the bottom of the first row, whose top is 8.
                                layoutParams.topMargin = videoH + 8 + 4;
                            }
                        }
                    }

                } else {
                    if (mSize <= 7) {
                        int tempLM = (i + 1) * 8 + (containerWidth - 8 * 8) / 7 * i;
                        int removedLM = (containerWidth - (items.size() - 1) * 8 - layoutParams.width * items.size()) / 2;
                        if (i == 0) {
                            layoutParams.leftMargin = removedLM;
                        } else {
                            layoutParams.leftMargin = tempLM + removedLM - 8;
                        }
                    } else if (mSize > 7 && mSize <= 13) {
                        // Tile i starts after i + 1 gaps and i tiles of width smallVideoW; for i =
                        // 0 this also gives 8.
                        int tempUP = (i + 1) * 8 + ((containerWidth - (items.size() + 1) * 8) / items.size()) * i;
                        if (i == 0) {
                            layoutParams.leftMargin = 8;
                        } else {
                            layoutParams.leftMargin = tempUP;
                        }

                    } else if (mSize > 13 && mSize <= 24) {
                        if (i == 0) {
                            layoutParams.leftMargin = 8;
                        } else {
                            if (i > 0 && i <= 13) {
                                // The first row holds indices 0 to 13; anything beyond wraps
                                // below.
                                layoutParams.leftMargin = (i + 1) * 8 + ((containerWidth - 15 * 8) / 14) * i;
                            } else if (i > 13) {
                                // Tiles beyond index 13 wrap to a second row. Index 14 lands in
                                // column 0.
                                layoutParams.leftMargin = ((i - 14) + 1) * 8 + (containerWidth - 15 * 8) / 14 * (i - 14);
                                // The second row's top is 4 pixels below the bottom of the first
                                // row, whose top is 8.
                                layoutParams.topMargin = smallVideoH + 8 + 4;
                            }
                        }
                    }
                }

                // First-row tiles get a top margin of 8 and second-row tiles keep the margin set
                // above. The boundary index is 12 with a position-0 tile and 13 without, matching
                // the row splits.
                if (isHasTeacher) {
                    if (i <= 12) {
                        layoutParams.topMargin = 8;
                    }
                } else {
                    if (i <= 13) {
                        layoutParams.topMargin = 8;
                    }
                }
                items.get(i).rootLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams labelLayoutParams = (RelativeLayout.LayoutParams) items.get(i).videoLabelLayout.getLayoutParams();
                labelLayoutParams.width = videoW;
                labelLayoutParams.height = videoH;
                items.get(i).videoLabelLayout.setLayoutParams(labelLayoutParams);

                // The name label is made visible on every grid tile, whatever state it was in
                // before.
                if (items.get(i).nameLabelLayout.getVisibility() == View.INVISIBLE || items.get(i).nameLabelLayout.getVisibility() == View.GONE) {
                    items.get(i).nameLabelLayout.setVisibility(View.VISIBLE);
                }

                RelativeLayout.LayoutParams nameLabelLayoutParams = (RelativeLayout.LayoutParams) items.get(i).nameLabelLayout.getLayoutParams();
                nameLabelLayoutParams.width = videoW;
                // Bottom-bar elements are 16% of the tile height; a 149-pixel tile gives 23.
                nameLabelLayoutParams.height = (int) (videoH * 0.16);
                items.get(i).nameLabelLayout.setLayoutParams(nameLabelLayoutParams);

                // This range check ignores whether a position-0 tile exists. Outside 8 to 12 tiles
                // the tk_jianbian drawable is set.
                if (mSize > 7 && mSize <= 12) {
                    items.get(i).nameLabelLayout.setBackgroundResource(0);//no background from 8 to 12
                } else {
                    items.get(i).nameLabelLayout.setBackgroundResource(R.drawable.tk_jianbian);
                }

                // Tiles without a renderer also skip all of the overlay and icon sizing below.
                if (null != items.get(i).videoRenderer) {
                    RelativeLayout.LayoutParams renderLayoutParam = (RelativeLayout.LayoutParams) items.get(i).videoRenderer.getLayoutParams();
                    RelativeLayout.LayoutParams renderLayoutParamBg = (RelativeLayout.LayoutParams) items.get(i).backgroundLayout.getLayoutParams();
                    if (isHasTeacher) {
                        // Index 0 fills the tile. Every other index gets a 4:3 area of the tile
                        // width, computed by dividing first, so a 174-wide tile gets 174 / 4 * 3 =
                        // 129.
                        if (i == 0) {
                            renderLayoutParam.width = videoW;
                            renderLayoutParam.height = videoH;

                            renderLayoutParamBg.width = videoW;
                            renderLayoutParamBg.height = videoH;
                        } else {
                            renderLayoutParam.width = videoW;

                            renderLayoutParam.height = videoW / 4 * 3;

                            renderLayoutParamBg.width = videoW;

                            renderLayoutParamBg.height = videoW / 4 * 3;
                        }
                    } else {
                        renderLayoutParam.width = videoW;

                        // Dividing by ratioW before multiplying truncates early. A 265-wide tile
                        // at 16:9 gets 265 / 16 * 9 = 144 rather than the 149 used for the tile,
                        // so the renderer is a little shorter and is centered by the rule added
                        // below.
                        renderLayoutParam.height = videoW / ratioW * ratioH;

                        renderLayoutParamBg.width = videoW;

                        renderLayoutParamBg.height = videoW / ratioW * ratioH;
                    }


                    renderLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    items.get(i).videoRenderer.setLayoutParams(renderLayoutParam);

                    RelativeLayout.LayoutParams videoBackBgLayoutParam = (RelativeLayout.LayoutParams) items.get(i).videoBackBg.getLayoutParams();
                    // The placeholder background and icon take the renderer's size, not the
                    // tile's.
                    videoBackBgLayoutParam.width = renderLayoutParam.width;
                    videoBackBgLayoutParam.height = renderLayoutParam.height;
                    items.get(i).videoBackBg.setLayoutParams(videoBackBgLayoutParam);

                    RelativeLayout.LayoutParams videoBackIconLayoutParam = (RelativeLayout.LayoutParams) items.get(i).videoBackIcon.getLayoutParams();
                    videoBackIconLayoutParam.width = renderLayoutParam.width;
                    videoBackIconLayoutParam.height = renderLayoutParam.height;
                    items.get(i).videoBackIcon.setLayoutParams(videoBackIconLayoutParam);

                    // The mic and volume views must be children of a LinearLayout for these casts.
                    // The mic is a square at 16% of tile height and the volume bar is 22% wide, so
                    // a 149-pixel tile gives 23 and 32.
                    LinearLayout.LayoutParams mikeLayoutParams = (LinearLayout.LayoutParams) items.get(i).micIcon.getLayoutParams();
                    mikeLayoutParams.height = (int) (videoH * 0.16);
                    mikeLayoutParams.width = (int) (videoH * 0.16);
                    items.get(i).micIcon.setLayoutParams(mikeLayoutParams);

                    LinearLayout.LayoutParams vloumeParams = (LinearLayout.LayoutParams) items.get(i).volumeView.getLayoutParams();
                    vloumeParams.height = (int) (videoH * 0.16);
                    vloumeParams.width = (int) (videoH * 0.22);
                    items.get(i).volumeView.setLayoutParams(vloumeParams);

                    // Only tiles with position 2 get this step. Past 13 tiles with a position-0
                    // tile, or past 12 without, the gift count, gif icon, mic and volume views
                    // collapse to zero size. At smaller counts they are set back to their normal
                    // sizes. Other positions keep the mic and volume sizes set just above.
                    if (items.get(i).position == 2) {
                        if (isHasTeacher) {
                            if (items.size() > 13) {

                                FrameLayout.LayoutParams giftParams = (FrameLayout.LayoutParams) items.get(i).giftNumText.getLayoutParams();
                                giftParams.height = 0;
                                items.get(i).giftNumText.setLayoutParams(giftParams);
                                items.get(i).giftNumText.setPadding((int) (renderLayoutParam.height * 0.16) + 5, 0, (int) (labelLayoutParams.height * 0.16) / 3, 0);
                                FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) items.get(i).gifIcon.getLayoutParams();
                                gifParams.height = 0;
                                gifParams.width = 0;
                                items.get(i).gifIcon.setLayoutParams(gifParams);

                                mikeLayoutParams = (LinearLayout.LayoutParams) items.get(i).micIcon.getLayoutParams();
                                mikeLayoutParams.height = 0;
                                mikeLayoutParams.width = 0;
                                items.get(i).micIcon.setLayoutParams(mikeLayoutParams);

                                vloumeParams = (LinearLayout.LayoutParams) items.get(i).volumeView.getLayoutParams();
                                vloumeParams.height = 0;
                                vloumeParams.width = 0;
                                items.get(i).volumeView.setLayoutParams(vloumeParams);

                            } else {
                                FrameLayout.LayoutParams giftParams = (FrameLayout.LayoutParams) items.get(i).giftNumText.getLayoutParams();
                                // Gift count height is 16% of the renderer height scaled by 3/4,
                                // so a 129-pixel renderer gives 20.64 * 0.75 = 15. Its left
                                // padding, 20 + 5 = 25, is the gif icon's width plus 5.
                                giftParams.height = (int) (renderLayoutParam.height * 0.16 / 4 * 3);
                                items.get(i).giftNumText.setLayoutParams(giftParams);
                                items.get(i).giftNumText.setPadding((int) (renderLayoutParam.height * 0.16) + 5, 0, (int) (labelLayoutParams.height * 0.16) / 3, 0);
                                FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) items.get(i).gifIcon.getLayoutParams();
                                gifParams.height = (int) (renderLayoutParam.height * 0.16);
                                gifParams.width = (int) (renderLayoutParam.height * 0.16);
                                items.get(i).gifIcon.setLayoutParams(gifParams);

                                mikeLayoutParams = (LinearLayout.LayoutParams) items.get(i).micIcon.getLayoutParams();
                                mikeLayoutParams.height = (int) (videoH * 0.16);
                                mikeLayoutParams.width = (int) (videoH * 0.16);
                                items.get(i).micIcon.setLayoutParams(mikeLayoutParams);

                                vloumeParams = (LinearLayout.LayoutParams) items.get(i).volumeView.getLayoutParams();
                                vloumeParams.height = (int) (videoH * 0.16);
                                vloumeParams.width = (int) (videoH * 0.22);
                                items.get(i).volumeView.setLayoutParams(vloumeParams);
                            }

                        } else {
                            if (items.size() > 12) {
                                FrameLayout.LayoutParams giftParams = (FrameLayout.LayoutParams) items.get(i).giftNumText.getLayoutParams();
                                giftParams.height = 0;
                                items.get(i).giftNumText.setLayoutParams(giftParams);
                                items.get(i).giftNumText.setPadding((int) (renderLayoutParam.height * 0.16) + 5, 0, (int) (labelLayoutParams.height * 0.16) / 3, 0);
                                FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) items.get(i).gifIcon.getLayoutParams();
                                gifParams.height = 0;
                                gifParams.width = 0;
                                items.get(i).gifIcon.setLayoutParams(gifParams);

                                mikeLayoutParams = (LinearLayout.LayoutParams) items.get(i).micIcon.getLayoutParams();
                                mikeLayoutParams.height = 0;
                                mikeLayoutParams.width = 0;
                                items.get(i).micIcon.setLayoutParams(mikeLayoutParams);

                                vloumeParams = (LinearLayout.LayoutParams) items.get(i).volumeView.getLayoutParams();
                                vloumeParams.height = 0;
                                vloumeParams.width = 0;
                                items.get(i).volumeView.setLayoutParams(vloumeParams);
                            } else {
                                FrameLayout.LayoutParams giftParams = (FrameLayout.LayoutParams) items.get(i).giftNumText.getLayoutParams();
                                giftParams.height = (int) (renderLayoutParam.height * 0.16 / 4 * 3);
                                items.get(i).giftNumText.setLayoutParams(giftParams);
                                items.get(i).giftNumText.setPadding((int) (renderLayoutParam.height * 0.16) + 5, 0, (int) (labelLayoutParams.height * 0.16) / 3, 0);
                                FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) items.get(i).gifIcon.getLayoutParams();
                                gifParams.height = (int) (renderLayoutParam.height * 0.16);
                                gifParams.width = (int) (renderLayoutParam.height * 0.16);
                                items.get(i).gifIcon.setLayoutParams(gifParams);

                                mikeLayoutParams = (LinearLayout.LayoutParams) items.get(i).micIcon.getLayoutParams();
                                mikeLayoutParams.height = (int) (videoH * 0.16);
                                mikeLayoutParams.width = (int) (videoH * 0.16);
                                items.get(i).micIcon.setLayoutParams(mikeLayoutParams);

                                vloumeParams = (LinearLayout.LayoutParams) items.get(i).volumeView.getLayoutParams();
                                vloumeParams.height = (int) (videoH * 0.16);
                                vloumeParams.width = (int) (videoH * 0.22);
                                items.get(i).volumeView.setLayoutParams(vloumeParams);
                            }
                        }
                    }

                    LinearLayout.LayoutParams penBackgroundParam = (LinearLayout.LayoutParams) items.get(i).penBackgroundLayout.getLayoutParams();
                    // The pen and hand-up views scale with renderer height, not tile height, so on
                    // 4:3 thumbnails they follow the shorter renderer.
                    penBackgroundParam.height = (int) (renderLayoutParam.height * 0.16);
                    penBackgroundParam.width = (int) (renderLayoutParam.height * 0.16);
                    items.get(i).penBackgroundLayout.setLayoutParams(penBackgroundParam);

                    RelativeLayout.LayoutParams penLayoutParams = (RelativeLayout.LayoutParams) items.get(i).penIcon.getLayoutParams();
                    // The pen icon is 70% of its background square.
                    penLayoutParams.height = (int) (penBackgroundParam.height * 0.7);
                    penLayoutParams.width = (int) (penBackgroundParam.height * 0.7);
                    items.get(i).penIcon.setLayoutParams(penLayoutParams);


                    LinearLayout.LayoutParams uuidLayoutParams = (LinearLayout.LayoutParams) items.get(i).nameText.getLayoutParams();
                    // The name text fills the bar height here; resizeItemViews instead gives it
                    // 16% of its bar height.
                    uuidLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    uuidLayoutParams.leftMargin = 4;
                    uuidLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    items.get(i).nameText.setLayoutParams(uuidLayoutParams);


                    LinearLayout.LayoutParams handupParam = (LinearLayout.LayoutParams) items.get(i).handUpIcon.getLayoutParams();
                    handupParam.height = (int) (renderLayoutParam.height * 0.16);
                    handupParam.width = (int) (renderLayoutParam.height * 0.16);
                    items.get(i).handUpIcon.setLayoutParams(handupParam);
                }
            }
        }
    }

    /**
     * Lays out a main area in the left two thirds of the container and a grid of thumbnails in the
     * right third. Index 0 takes the main area when some item has position 0 and some label equals
     * projectLabel, or projectLabel is "only". Otherwise the holder's speak placeholder takes the
     * main area and every item becomes a thumbnail. A null list is ignored.
     */
    public static void layoutMainAndThumbs(ArrayList<OneToManyVideoFrameHolder> items,
                                     int containerWidth, int containerHeight,
                                     int ratioW, int ratioH,
                                     ClassroomSideHolder holder,
                                     int offsetLeft, int offsetTop,
                                     String projectLabel) {
        if (items == null) return;

        boolean isHasTeacher = false;
        boolean isInclude = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).position == 0) {
                isHasTeacher = true;
            }
            // A projectLabel of "only" counts as included whatever the labels are.
            if (items.get(i).label.equals(projectLabel) || projectLabel.equals("only")) {
                isInclude = true;
            }
        }

        if (FeatureFlags.isTeacherFirstEnabled()) {
            sortItemsTeacherFirst(items);
            // After the sort, each item whose label equals projectLabel is swapped to index 0,
            // moving the previous first item into its slot. With several matches, the last one
            // ends at index 0.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).label.equals(projectLabel)) {
                    Collections.swap(items, 0, i);
                }
            }
        }
        int mettingScreenLayoutWidth = containerWidth;
        int mettingScreenLayoutHeight = containerHeight;
        final int MARGIN = 8;

        // The main area is 2/3 of the width at full height. The main video keeps an 8-pixel side
        // margin and the given ratio. Example: 1920 x 1000 at 16:9 gives 1264 x 711, with top
        // margin (1000 - 711) / 2 = 144.
        int mainLayoutW = mettingScreenLayoutWidth * 2 / 3;
        int mainLayoutH = mettingScreenLayoutHeight;
        int mainVideoW = mainLayoutW - MARGIN * 2;
        int mainVideoH = mainVideoW * ratioH / ratioW;
        int mainLeftMargin = MARGIN;
        int mainTopMargin = 0;
        // If the ratio makes the video too tall, the height is fixed instead and the video is
        // centered both ways. For 1920 x 600, height is 584, width is 584 * 16 / 9 = 1038, and the
        // left margin is (1280 - 1038) / 2 = 121.
        if (mainVideoH > mainLayoutH) {
            mainVideoH = mainLayoutH - MARGIN * 2;
            mainVideoW = mainVideoH * ratioW / ratioH;
            mainLeftMargin = (mainLayoutW - mainVideoW) / 2;
            mainTopMargin = (mainLayoutH - mainVideoH) / 2;
        } else {
            mainTopMargin = (mainLayoutH - mainVideoH) / 2;
        }

        int thumbVideoSize = 0;
        int thubmLeftMargin = 0;
        int thumbTopMargin = 0;
        // thumbRowSize is the number of thumbnail columns; it starts at 1 and only grows.
        // thumbColSize is a thumbnail's width and thumbVideoSize its height.
        int thumbRowSize = 1;
        int thumbColSize = 0;

        //thumb
        int thumbLayoutW = mettingScreenLayoutWidth - mainLayoutW;
        // Thumbnails start right at the main area's edge, with no extra gap.
        thubmLeftMargin = mainLayoutW;
        thumbTopMargin = MARGIN;

        int thumbCount = items.size();
        if (isHasTeacher && isInclude) {
            // The item shown in the main area is not counted as a thumbnail.
            thumbCount = items.size() - 1;
        }

        // add thumbnails per row until the thumbnail grid fits the container height
        while (true) {
            // Each pass tries one more column. The width is the right third minus one gap per
            // column, and the height follows the ratio. The grid height estimate is the stacked
            // height of all thumbnails and gaps divided by the column count, plus half a thumbnail
            // and 4 when items.size() - 1 is odd or no item is in the main area. Example: 640
            // wide, 6 items, 5 thumbnails, height 1000 at 16:9. One column estimates 2004. Two
            // columns give 312 x 175 and (875 + 48) / 2 + 87 + 4 = 552, which fits.
            thumbColSize = (thumbLayoutW - thumbRowSize * MARGIN) / thumbRowSize;
            thumbVideoSize = thumbColSize * ratioH / ratioW;

            int thumbLayoutSize = thumbVideoSize * thumbCount + MARGIN * thumbCount + MARGIN;

            thumbLayoutSize = thumbLayoutSize / thumbRowSize;

            if ((items.size() - 1) % 2 != 0 || !isInclude) {
                thumbLayoutSize = thumbLayoutSize + thumbVideoSize / 2 + MARGIN / 2;
            }

            // The search ends only when the estimate is strictly below the container height;
            // otherwise another column is added.
            if (thumbLayoutSize < mettingScreenLayoutHeight) {
                break;
            } else {
                thumbRowSize++;
            }
        }

        if (isHasTeacher && isInclude) {
            holder.speakPlaceholderLayout.setVisibility(View.GONE);
            for (int i = 0; i < items.size(); i++) {
                // Index 0 gets the main size and the rest get the thumbnail size.
                int width = i == 0 ? mainVideoW : thumbColSize;
                int height = i == 0 ? mainVideoH : thumbVideoSize;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) items.get(i).rootLayout.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                if (i == 0) {
                    // A lone item is centered in the container with zero margins instead of using
                    // the main-area offsets; layoutGridItems removes this centre rule again.
                    if (items.size() == 1) {
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        layoutParams.leftMargin = mainLeftMargin;
                        layoutParams.topMargin = mainTopMargin;
                    }
                } else {
                    // Thumbnail i fills slot i counted from 1, so it goes to column (i - 1) %
                    // thumbRowSize; col == 0 means the last column of the previous row. Example
                    // with 2 columns of 312 x 175 at left 1280: i = 1 sits at (1280, 8), i = 2 at
                    // (1600, 8) and i = 3 at (1280, 191).
                    int row = i / thumbRowSize;
                    int col = i % thumbRowSize;
                    int marginleft = thubmLeftMargin + (col - 1) * (width + MARGIN);
                    int margintop = thumbTopMargin + row * (height + MARGIN);
                    if (col == 0) {
                        marginleft = thubmLeftMargin + (thumbRowSize - 1) * (width + MARGIN);
                        margintop = thumbTopMargin + (row - 1) * (height + MARGIN);
                    }
                    layoutParams.leftMargin = marginleft;
                    layoutParams.topMargin = margintop;
                }

                items.get(i).rootLayout.setLayoutParams(layoutParams);

                resizeItemViews(items.get(i), width, height, offsetLeft, offsetTop);
            }
        } else {

            // With no main item, the placeholder fills the main video box instead.
            holder.speakPlaceholderLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams speakPlaceholderLayoutParams = (RelativeLayout.LayoutParams) holder.speakPlaceholderLayout.getLayoutParams();
            speakPlaceholderLayoutParams.height = mainVideoH;
            speakPlaceholderLayoutParams.width = mainVideoW;

            if (items.size() == 0) {
                // With no items, the placeholder is shifted right by half the thumbnail area's
                // width, 320 for a 1920-wide container.
                speakPlaceholderLayoutParams.leftMargin = thumbLayoutW / 2;
            } else {
                speakPlaceholderLayoutParams.leftMargin = mainLeftMargin;
            }
            speakPlaceholderLayoutParams.topMargin = mainTopMargin;
            holder.speakPlaceholderLayout.setLayoutParams(speakPlaceholderLayoutParams);

            // The loop index starts at 1 so item i - 1 fills slot i, using the same row and column
            // arithmetic as the main branch; here the first item takes slot 1.
            for (int i = 1; i <= items.size(); i++) {
                int width = thumbColSize;
                int height = thumbVideoSize;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) items.get(i - 1).rootLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;

                int row = i / thumbRowSize;
                int col = i % thumbRowSize;
                int marginleft = thubmLeftMargin + (col - 1) * (width + MARGIN);
                int margintop = thumbTopMargin + row * (height + MARGIN);

                if (col == 0) {
                    marginleft = thubmLeftMargin + (thumbRowSize - 1) * (width + MARGIN);
                    margintop = thumbTopMargin + (row - 1) * (height + MARGIN);
                }

                layoutParams.leftMargin = marginleft;
                layoutParams.topMargin = margintop;
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                items.get(i - 1).rootLayout.setLayoutParams(layoutParams);

                resizeItemViews(items.get(i - 1), width, height, offsetLeft, offsetTop);

                // The video profile is reapplied after each thumbnail in this branch; the
                // main-area branch does not call it.
                VideoProfileManager.applyVideoProfile();
            }
        }
    }

    /**
     * Sizes a tile's label, background, renderer and placeholder views to the full tile, then
     * sizes the bottom-bar views from a bar height. Unlike layoutGridItems, it has no position
     * check and resizes the gift, gif, mic and volume views for every item. Views collapsed to
     * zero there get their sizes back here.
     */
    public static void resizeItemViews(OneToManyVideoFrameHolder item, int width, int height, int offsetLeft, int offsetTop) {
        RelativeLayout.LayoutParams label = (RelativeLayout.LayoutParams) item.videoLabelLayout.getLayoutParams();
        label.width = width;
        label.height = height;
        item.videoLabelLayout.setLayoutParams(label);

        ViewGroup.LayoutParams render = item.backgroundLayout.getLayoutParams();
        render.width = width;
        render.height = height;
        item.backgroundLayout.setLayoutParams(render);

        RelativeLayout.LayoutParams rendeparam = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        rendeparam.width = width;
        rendeparam.height = height;
        item.videoRenderer.setLayoutParams(rendeparam);
        item.backgroundLayout.setLayoutParams(rendeparam);

        RelativeLayout.LayoutParams videoBackBgLayoutParam = (RelativeLayout.LayoutParams) item.videoBackBg.getLayoutParams();
        videoBackBgLayoutParam.width = width;
        videoBackBgLayoutParam.height = height;
        item.videoBackBg.setLayoutParams(videoBackBgLayoutParam);

        RelativeLayout.LayoutParams videoBackIconLayoutParam = (RelativeLayout.LayoutParams) item.videoBackIcon.getLayoutParams();
        videoBackIconLayoutParam.width = width;
        videoBackIconLayoutParam.height = height;
        item.videoBackIcon.setLayoutParams(videoBackIconLayoutParam);

        // The bar height is offsetTop whenever the tile is taller than offsetTop or wider than
        // offsetLeft, and the tile height otherwise. Example with offsetLeft 500 and offsetTop
        // 300: a 1264 x 711 main tile gets 300, giving 48-pixel bar views, and a 312 x 175
        // thumbnail gets 175, giving 28.
        int bottomBarHeight = height > offsetTop || width > offsetLeft ? offsetTop : height;
        RelativeLayout.LayoutParams nameLay = (RelativeLayout.LayoutParams) item.nameLabelLayout.getLayoutParams();
        // The name label width follows the renderer, which was just set to width.
        nameLay.width = rendeparam.width;
        nameLay.height = (int) (bottomBarHeight * 0.16);
        item.nameLabelLayout.setLayoutParams(nameLay);

        LinearLayout.LayoutParams mikeParam = (LinearLayout.LayoutParams) item.micIcon.getLayoutParams();
        mikeParam.height = (int) (bottomBarHeight * 0.16);
        mikeParam.width = (int) (bottomBarHeight * 0.16);
        item.micIcon.setLayoutParams(mikeParam);

        LinearLayout.LayoutParams vloumeParams = (LinearLayout.LayoutParams) item.volumeView.getLayoutParams();
        vloumeParams.height = (int) (bottomBarHeight * 0.16);
        vloumeParams.width = (int) (bottomBarHeight * 0.22);
        item.volumeView.setLayoutParams(vloumeParams);

        FrameLayout.LayoutParams giftParams = (FrameLayout.LayoutParams) item.giftNumText.getLayoutParams();
        // The gift count is three quarters of the bar size, and its left padding is the gif icon's
        // size plus 5.
        giftParams.height = (int) (bottomBarHeight * 0.16 / 4 * 3);
        item.giftNumText.setLayoutParams(giftParams);
        item.giftNumText.setPadding((int) (bottomBarHeight * 0.16) + 5, 0, (int) (bottomBarHeight * 0.16) / 3, 0);

        FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) item.gifIcon.getLayoutParams();
        gifParams.height = (int) (bottomBarHeight * 0.16);
        gifParams.width = (int) (bottomBarHeight * 0.16);
        item.gifIcon.setLayoutParams(gifParams);

        LinearLayout.LayoutParams penBackgroundParams = (LinearLayout.LayoutParams) item.penBackgroundLayout.getLayoutParams();
        penBackgroundParams.height = (int) (bottomBarHeight * 0.16);
        penBackgroundParams.width = (int) (bottomBarHeight * 0.16);
        item.penBackgroundLayout.setLayoutParams(penBackgroundParams);

        RelativeLayout.LayoutParams penParams = (RelativeLayout.LayoutParams) item.penIcon.getLayoutParams();
        // The pen icon is 70% of its background, so a 48-pixel background gives 33.
        penParams.height = (int) (penBackgroundParams.height * 0.7);
        penParams.width = (int) (penBackgroundParams.width * 0.7);
        item.penIcon.setLayoutParams(penParams);

        LinearLayout.LayoutParams nameParam = (LinearLayout.LayoutParams) item.nameText.getLayoutParams();
        // The name text gets 16% of the bar height here, whereas layoutGridItems uses
        // MATCH_PARENT.
        nameParam.height = (int) (bottomBarHeight * 0.16);
        nameParam.leftMargin = 4;
        nameParam.gravity = Gravity.CENTER_VERTICAL;
        item.nameText.setLayoutParams(nameParam);

        LinearLayout.LayoutParams handupParam = (LinearLayout.LayoutParams) item.handUpIcon.getLayoutParams();
        handupParam.height = (int) (bottomBarHeight * 0.16);
        handupParam.width = (int) (bottomBarHeight * 0.16);
        item.handUpIcon.setLayoutParams(handupParam);
    }

}
