/*
 * Holds public references to the views the classroom screens share, each found by id under one
 * root view. Callers set rootView and then call initViews. initViews resolves each id either from
 * the root or from a container it has already found, such as the title bar, audio control, bottom
 * chat, full-screen video, tools or pages bar, so each container must be assigned before its
 * children. Subclasses override initViews, call this version first and add their own lookups on
 * the same root. The holder only stores references and attaches no listeners.
 */
package app.classroom.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.view.X5HelpWebView;

import org.tkwebrtc.SurfaceViewRenderer;

import pl.droidsonroids.gif.GifImageView;

public class ClassroomViewHolder {
    public View testView;
    public RelativeLayout loadingLayout;
    public ImageView loadingImage;
    public TextView loadingText;

    public RelativeLayout titleBarLayout;
    public ImageView backIcon;
    public TextView classStateText;
    public TextView rouletteTipsText;
    public TextView classBeginText;
    public TextView handUpText;
    public CheckBox eyeProtectionCheck;
    public TextView mao01Text;
    public TextView mao02Text;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public LinearLayout wifiLayout;
    public ImageView wifiIcon;
    public TextView wifiStatusText;
    public TextView netErrorText;
    public ImageView wifiDownIcon;
    public LinearLayout topRightLayout;
    public RelativeLayout memberListLayout;
    public CheckBox memberListCheck;
    public ImageView handIcon;
    public TextView handContentText;
    public CheckBox personMediaListCheck;
    public CheckBox toolCaseCheck;
    public CheckBox toolLayoutCheck;
    public CheckBox controlCheck;
    public CheckBox choosePhotoCheck;
    public ImageView flipCameraIcon;
    public RelativeLayout controlLayout;
    public FrameLayout audioControlLayout;
    public FrameLayout playDiskLayout;
    public GifImageView diskGifImage;
    public ImageView playIcon;
    public LinearLayout audioSeekLayout;
    public TextView mediaNameText;
    public TextView mediaTimeText;
    public SeekBar mediaSeekBar;
    public ImageView mediaVoiceIcon;
    public SeekBar mediaVoiceSeekBar;
    public ImageView closeMp3Icon;

    public RelativeLayout bottomChatLayout;
    public RelativeLayout messageLayout;
    public CheckBox messageCheck;
    public TextView unreadMessageNumText;
    public ImageView openInputIcon;
    public CheckBox chooseShutChatCheck;
    public ListView chatListView;

    public ImageView fullscreenVideoBackIcon;
    public ImageView fullscreenVideoBackImage;
    public RelativeLayout fullscreenBackgroundLayout;
    public TextView fullscreenBackText;

    /**
     * Only located here, not inflated. ViewStub.inflate replaces the stub in the tree and can
     * succeed only once, so whoever shows playback calls it a single time.
     */
    public ViewStub playbackViewStub;

    // Declared but never assigned here
    public RelativeLayout extraLayout;
    public RelativeLayout secondExtraLayout;
    public ImageView extraIcon;
    public TextView extraText;

    public LinearLayout toolsIncludeLayout;
    public LinearLayout allToolsLayout;
    public ImageView toolsBottomLineIcon;
    public LinearLayout toolsTopLayout;
    public ImageView defaultToolIcon;
    public ImageView penToolIcon;
    public ImageView fontToolIcon;
    public ImageView formToolIcon;
    public ImageView eraserToolIcon;
    public ImageView topArrowsIcon;
    public View firstDividerView;
    public View secondDividerView;
    public View dividerViewSeven;
    public View dividerViewEight;

    public LinearLayout pagesIncludeLayout;
    public LinearLayout pagesIncludeBar;
    public ImageView pageLeftIcon;
    public TextView pageNumsText;
    public ImageView pageRightIcon;
    public ImageView pageArrowIcon;
    public ImageView pageLargeIcon;
    public ImageView pageSmallIcon;
    public ImageView pageFullScreenIcon;
    public ImageView pageRemarkIcon;
    public LinearLayout remarkLayout;
    public TextView remarkText;

    public FrameLayout videoContainer;
    public RelativeLayout courseScreenshotsLayout;
    public RelativeLayout animScreenshotsLayout;
    public ImageView courseScreenshotsIcon;
    public ImageView screenshotsPreIcon;

    public X5HelpWebView helpWebView;

    public FrameLayout shareScreenLayout;

    public RelativeLayout fullscreenVideoLayout;
    public SurfaceViewRenderer fullscreenVideoRenderer;

    /**
     * Root of the screen's view tree, and the start of every lookup in initViews. The class has no
     * constructor that sets it, so subclasses assign it before calling initViews.
     */
    public View rootView;

    /**
     * The order of lookups matters because many views are searched inside a container found
     * earlier. If a container id is absent, findViewById returns null and the next child lookup
     * throws NullPointerException. A view whose real class differs from its cast throws
     * ClassCastException. Lookups made straight from rootView just leave the field null when the
     * id is absent.
     */
    public void initViews() {
        loadingLayout = (RelativeLayout) rootView
                .findViewById(R.id.re_laoding);
        // Searched inside loadingLayout, so the loading image and text bind only when they sit
        // under re_laoding.
        loadingImage = (ImageView) loadingLayout
                .findViewById(R.id.loadingImageView);
        loadingText = (TextView) loadingLayout.findViewById(R.id.tv_load);

        // The title bar is the parent for the lookups from here to flipCameraIcon, except
        // netErrorText.
        titleBarLayout = (RelativeLayout) rootView
                .findViewById(R.id.title_bar);
        LinearLayout layout = (LinearLayout) titleBarLayout
                .findViewById(R.id.ll_top);
        backIcon = (ImageView) titleBarLayout
                .findViewById(R.id.img_back);

        classStateText = (TextView) titleBarLayout
                .findViewById(R.id.tk_tv_class_state);
        rouletteTipsText = (TextView) titleBarLayout
                .findViewById(R.id.tk_tv_roulette_tips);
        classBeginText = (TextView) titleBarLayout
                .findViewById(R.id.txt_class_begin);
        handUpText = (TextView) titleBarLayout
                .findViewById(R.id.txt_hand_up);

        eyeProtectionCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.eye_protection);
        mao01Text = (TextView) titleBarLayout
                .findViewById(R.id.txt_mao_01);
        mao02Text = (TextView) titleBarLayout
                .findViewById(R.id.txt_mao_02);
        hourText = (TextView) titleBarLayout
                .findViewById(R.id.txt_hour);
        minuteText = (TextView) titleBarLayout
                .findViewById(R.id.txt_min);
        secondText = (TextView) titleBarLayout
                .findViewById(R.id.txt_ss);
        wifiLayout = (LinearLayout) titleBarLayout
                .findViewById(R.id.lin_wifi);
        // Unlike its neighbours, the net error text is searched from the whole root, so it may sit
        // outside the title bar.
        netErrorText = (TextView) rootView.findViewById(R.id.tv_net_err);
        wifiIcon = (ImageView) titleBarLayout
                .findViewById(R.id.img_wifi);
        wifiStatusText = (TextView) titleBarLayout
                .findViewById(R.id.txt_wifi_status);
        wifiDownIcon = (ImageView) titleBarLayout
                .findViewById(R.id.img_wifi_down);

        topRightLayout = (LinearLayout) titleBarLayout
                .findViewById(R.id.re_top_right);
        memberListLayout = (RelativeLayout) titleBarLayout
                .findViewById(R.id.rl_member_list);
        memberListCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.cb_member_list);
        handIcon = (ImageView) titleBarLayout
                .findViewById(R.id.iv_hand);
        handContentText = (TextView) titleBarLayout
                .findViewById(R.id.txt_hand_content);
        personMediaListCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.cb_file_person_media_list);
        toolCaseCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.cb_tool_case);
        toolLayoutCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.cb_tool_layout);
        controlCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.cb_control);
        choosePhotoCheck = (CheckBox) titleBarLayout
                .findViewById(R.id.cb_choose_photo);
        flipCameraIcon = (ImageView) titleBarLayout
                .findViewById(R.id.flip_camera);

        // controlLayout is only located; none of the audio views below are searched inside it.
        controlLayout = (RelativeLayout) rootView
                .findViewById(R.id.rel_control_layout);
        // Parent for the play disk, gif, play icon, media name, time, both seek bars and the close
        // icon, which must all be its descendants.
        audioControlLayout = (FrameLayout) rootView
                .findViewById(R.id.lin_audio_control);
        playDiskLayout = (FrameLayout) audioControlLayout
                .findViewById(R.id.fl_play_disk);
        diskGifImage = (GifImageView) audioControlLayout
                .findViewById(R.id.img_disk);
        playIcon = (ImageView) audioControlLayout
                .findViewById(R.id.img_play);
        // The seek row is found from the root rather than from audioControlLayout, so it may live
        // anywhere in the tree.
        audioSeekLayout = (LinearLayout) rootView
                .findViewById(R.id.lin_audio_seek);
        mediaNameText = (TextView) audioControlLayout
                .findViewById(R.id.txt_media_name);
        mediaTimeText = (TextView) audioControlLayout
                .findViewById(R.id.txt_media_time);
        mediaSeekBar = (SeekBar) audioControlLayout
                .findViewById(R.id.sek_media);
        mediaVoiceIcon = (ImageView) audioControlLayout
                .findViewById(R.id.img_media_voice);
        mediaVoiceSeekBar = (SeekBar) audioControlLayout
                .findViewById(R.id.sek_media_voice);
        closeMp3Icon = (ImageView) audioControlLayout
                .findViewById(R.id.img_close_mp3);

        // Chat controls, including the message list and unread counter, are resolved inside
        // bottomChatLayout.
        bottomChatLayout = (RelativeLayout) rootView
                .findViewById(R.id.lin_bottom_chat);
        messageLayout = (RelativeLayout) bottomChatLayout
                .findViewById(R.id.rl_message);
        messageCheck = (CheckBox) bottomChatLayout
                .findViewById(R.id.cb_message);
        unreadMessageNumText = (TextView) bottomChatLayout
                .findViewById(R.id.tv_no_read_message_number);
        openInputIcon = (ImageView) bottomChatLayout
                .findViewById(R.id.iv_open_input);
        chooseShutChatCheck = (CheckBox) bottomChatLayout
                .findViewById(R.id.cb_choose_shut_chat);
        chatListView = (ListView) bottomChatLayout
                .findViewById(R.id.lv_chat);

        fullscreenVideoLayout = (RelativeLayout) rootView
                .findViewById(R.id.rel_fullscreen_videoitem);
        // The renderer is only found here; unlike VideoFrameHolder, this method does not init it
        // with an EGL context.
        fullscreenVideoRenderer = (SurfaceViewRenderer) fullscreenVideoLayout
                .findViewById(R.id.fullscreen_sf_video);
        fullscreenVideoBackIcon = (ImageView) fullscreenVideoLayout
                .findViewById(R.id.fullscreen_bg_video_back);
        fullscreenVideoBackImage = (ImageView) fullscreenVideoLayout
                .findViewById(R.id.fullscreen_img_video_back);
        fullscreenBackgroundLayout = (RelativeLayout) fullscreenVideoLayout
        .findViewById(R.id.re_suf_background);
        fullscreenBackText = (TextView) fullscreenVideoLayout
                .findViewById(R.id.tv_inback);
        playbackViewStub = (ViewStub) rootView.findViewById(R.id.vs_play_back);

        // Drawing-tool icons, arrows and dividers are searched inside tools_include, so every tool
        // id must live under it.
        toolsIncludeLayout = (LinearLayout) rootView
                .findViewById(R.id.tools_include);
        allToolsLayout = (LinearLayout) toolsIncludeLayout
                .findViewById(R.id.ll_tools_all);
        toolsBottomLineIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.tools_bottom_line);
        toolsTopLayout = (LinearLayout) toolsIncludeLayout
                .findViewById(R.id.tools_top);
        defaultToolIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.tool_default);
        penToolIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.tools_pen);
        fontToolIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.tools_font);
        formToolIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.tools_form);
        eraserToolIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.tools_eraser);
        topArrowsIcon = (ImageView) toolsIncludeLayout
                .findViewById(R.id.iv_top_arrows);
        // Dividers are read as plain View, so any view class under these ids binds without a cast.
        firstDividerView = toolsIncludeLayout.findViewById(R.id.view1);
        secondDividerView = toolsIncludeLayout.findViewById(R.id.view2);
        dividerViewSeven = toolsIncludeLayout.findViewById(R.id.view7);
        dividerViewEight = toolsIncludeLayout.findViewById(R.id.view8);


        // These are two different containers: pages_include_ll is only located, while the page
        // buttons and page count below are searched inside pages_include.
        pagesIncludeLayout = (LinearLayout) rootView
                .findViewById(R.id.pages_include_ll);
        pagesIncludeBar = (LinearLayout) rootView
                .findViewById(R.id.pages_include);
        pageLeftIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_left);
        pageNumsText = (TextView) pagesIncludeBar
                .findViewById(R.id.page_tv_nums);
        pageRightIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_right);
        pageArrowIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_arrow);
        pageLargeIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_large);
        pageSmallIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_small);
        pageFullScreenIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_full_screen);
        pageRemarkIcon = (ImageView) pagesIncludeBar
                .findViewById(R.id.page_iv_remark);
        // The remark area is found from the root, not from the pages bar. If it is absent,
        // remarkLayout and remarkText stay null without an exception here.
        remarkLayout = (LinearLayout) rootView.findViewById(R.id.remark_ll);
        remarkText = (TextView) rootView.findViewById(R.id.remark_tv);

        videoContainer = (FrameLayout) rootView
                .findViewById(R.id.video_container);

        // Screenshot views are each looked up from the root independently, so one missing id does
        // not stop the others.
        courseScreenshotsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_course_screenshots);
        animScreenshotsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_anim_screenshots);
        courseScreenshotsIcon = (ImageView) rootView.findViewById(R.id.page_iv_course_screenshots);
        screenshotsPreIcon = (ImageView) rootView.findViewById(R.id.iv_screenshots_pre);

        // The layout must declare X5HelpWebView, or a subclass of it, under tk_help_web, or this
        // cast throws.
        helpWebView = (X5HelpWebView) rootView.findViewById(R.id.tk_help_web);
        testView = rootView.findViewById(R.id.tk_test);

        shareScreenLayout = (FrameLayout) rootView.findViewById(R.id.fl_share_screen);
    }
}
