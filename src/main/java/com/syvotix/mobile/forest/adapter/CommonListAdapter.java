/*
 * Drives a mixed home-page list kept as one list of plain objects. The runtime class of each item
 * picks a view type, the type picks a layout and holder, and binding dispatches on the holder
 * class. Clicks from every holder reach one ItemClickListener as a numeric type code plus data.
 * The adapter listens to the RecyclerView's attach state, so when the list leaves the window the
 * verification countdown shared through countDownTimer is stopped and its button reset. The
 * holders are inner classes that read items, listener and recyclerView from the adapter at click
 * time.
 */
package com.syvotix.mobile.forest.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.forest.R;
import com.syvotix.mobile.forest.bean.base.AdRegister;
import com.syvotix.mobile.forest.bean.base.BannerSet;
import com.syvotix.mobile.forest.bean.base.RecommendSpecial;
import com.syvotix.mobile.forest.widget.AlbumView;
import com.syvotix.mobile.forest.widget.CustomIndicatorView;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;
import com.to.aboomy.banner.Banner;

import app.image.ImageLoader;
import app.util.Logger2;
import app.util.ToastUtils;

import app.widget.banner.holder.BannerViewCreator;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnAttachStateChangeListener {

    /**
     * Its element classes decide the view types; setItems replaces the whole list.
     */
    public List<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Set only by VerifyViewHolder when a code request starts; the last timer started is kept here
     * so that detaching the list can stop it.
     */
    public CountDownTimer countDownTimer;
    /**
     * May be null; the verify, album and banner click handlers check for that before calling it.
     */
    public ItemClickListener listener;

    public CommonListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registering here is what lets onViewDetachedFromWindow stop the countdown.
        recyclerView.addOnAttachStateChangeListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof BannerSet) {
            return 0;
        } else if (item instanceof RecommendSpecial) {
            return 1;
        } else if (item instanceof AdRegister) {
            return 2;
        } else if (item instanceof String) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The BannerSet cast holds because only a BannerSet yields type 0 and so a
        // BannerPagerViewHolder. ShortcutViewHolder and VerifyViewHolder are not bound here; their
        // content comes from the layout and their own listeners.
        Object item = items.get(position);
        if (holder instanceof BannerPagerViewHolder) {
            bindBanner((BannerPagerViewHolder) holder, (BannerSet) item);
        } else if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, item);
        } else if (holder instanceof AlbumViewHolder) {
            bindAlbum((AlbumViewHolder) holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These view-type numbers must stay in step with getItemViewType; any unknown type falls
        // to the album layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_view_banner, parent, false);
            viewHolder = new BannerPagerViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_view_recommend, parent, false);
            viewHolder = new ShortcutViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_view_ad, parent, false);
            viewHolder = new VerifyViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_view_title, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_view_album, parent, false);
            viewHolder = new AlbumViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // cancel stops further ticks, and onFinish is then called directly to put the button text
        // back and clear isCounting on the holder that started the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            Logger2.debug("Remove count down timer");
        }
    }

    /**
     * The given list is kept by reference, and the whole list is rebound.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public final void bindBanner(@NonNull BannerPagerViewHolder holder, BannerSet banners) {
        // Hands the BannerSet's list to the banner widget as its pages; each page view comes from
        // BannerViewFactory.
        holder.banner.setPages(banners.getBanners());
    }

    public final void bindTitle(@NonNull TitleViewHolder holder, Object item) {
        TextView title = holder.title;
        title.setText(String.valueOf(item));

        // -1 marks that no icon was chosen.
        int iconRes = -1;
        // The item is compared with string resources, so a title gets an icon only when its text
        // equals one of these eight strings exactly; otherwise the icon view is left untouched.
        if (item.equals(title.getResources().getString(R.string.title_recommend))) {
            iconRes = R.drawable.ic_recommend;
        } else if (item.equals(title.getResources().getString(R.string.title_newly))) {
            iconRes = R.drawable.ic_newly;
        } else if (item.equals(title.getResources().getString(R.string.title_vip))) {
            iconRes = R.drawable.ic_vip;
        } else if (item.equals(title.getResources().getString(R.string.title_school))) {
            iconRes = R.drawable.ic_school;
        } else if (item.equals(title.getResources().getString(R.string.title_song))) {
            iconRes = R.drawable.ic_song;
        } else if (item.equals(title.getResources().getString(R.string.title_early_edu))) {
            iconRes = R.drawable.ic_early_edu;
        } else if (item.equals(title.getResources().getString(R.string.title_cartoon))) {
            iconRes = R.drawable.ic_cartoon;
        } else if (item.equals(title.getResources().getString(R.string.title_all))) {
            iconRes = R.drawable.ic_all;
        }
        if (iconRes != -1) {
            holder.icon.setImageResource(iconRes);
        }

    }

    public final void bindAlbum(@NonNull AlbumViewHolder holder, Object item) {
        // Video and Album have separate getters but fill the same AlbumView fields, and a VIP flag
        // of 1 shows as VIP while any other value does not. Items of any other class leave the
        // view unchanged.
        if (item instanceof Video) {
            Video video = (Video) item;
            holder.albumView.loadImage(video.getVideoPoster());
            holder.albumView.setTitle(video.getVideoName());
            holder.albumView.setIsVip(video.getIsVIP() == 1);
        } else if (item instanceof Album) {
            Album album = (Album) item;
            holder.albumView.loadImage(album.getAlbumPoster());
            holder.albumView.setTitle(album.getAlbumName());
            holder.albumView.setIsVip(album.getIsVIP() == 1);
        }
    }

    public class BannerPagerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public BannerPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            // The banner is set to auto-play with a turning time of 5000, to use a
            // CustomIndicatorView indicator, and to take its page views from BannerViewFactory.
            banner.startTurning();
            banner.setIndicator(new CustomIndicatorView(banner.getContext()))
                    .setAutoPlay(true)
                    .setAutoTurningTime(5000)
                    .setHolderCreator(new BannerViewFactory());
        }

        public class BannerViewFactory implements BannerViewCreator {

            /**
             * position is the page index inside the banner, fixed when the page view is created,
             * while getAdapterPosition refers to the enclosing BannerPagerViewHolder's row in the
             * list.
             */
            @Override
            public View createView(Context cxt, final int position, Object data) {
                ImageView iv = new ImageView(cxt);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The cast holds when the pages are the Banner beans passed in by bindBanner.
                com.syvotix.mobile.forest.bean.base.Banner banner = (com.syvotix.mobile.forest.bean.base.Banner) data;
                ImageLoader.loadUrl(banner.getImg(), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row may have no current adapter position, for instance after
                        // removal, and then there is no item to read.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The banner is looked up again from the current items at click time, so
                        // the listener gets the bean at that page of the row's current BannerSet,
                        // with type 0.
                        BannerSet bannerSet = (BannerSet) items.get(getAdapterPosition());
                        List<com.syvotix.mobile.forest.bean.base.Banner> banners = bannerSet.getBanners();
                        com.syvotix.mobile.forest.bean.base.Banner banner = banners.get(position);
                        if (listener != null) {
                            listener.onItemClick(v, getAdapterPosition(), 0, banner);
                        }
                    }
                });
                return iv;
            }
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AlbumView albumView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            albumView = (AlbumView) itemView;
            albumView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports type 1 for an Album and 2 for a Video, reading the item from the current
            // list at click time.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Object item = items.get(adapterPosition);
            if (listener != null) {
                if (item instanceof Album) {
                    listener.onItemClick(v, adapterPosition, 1, item);
                } else if (item instanceof Video) {
                    listener.onItemClick(v, adapterPosition, 2, item);
                }
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds the phone-and-code form. The code button checks the phone, reports type 7 and starts a
     * 60-second countdown, and the class button reports type 8 with the phone and code as a pair.
     */
    public class VerifyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EditText phoneInput;
        public EditText codeInput;
        public Button getCodeButton;
        public Button classButton;
        /**
         * True while a countdown runs; it blocks a second code request until onFinish clears it.
         */
        public boolean isCounting = false;

        public VerifyViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneInput = (EditText) itemView.findViewById(R.id.ed_phone);
            codeInput = (EditText) itemView.findViewById(R.id.ed_code);
            getCodeButton = (Button) itemView.findViewById(R.id.get_code);
            classButton = (Button) itemView.findViewById(R.id.get_class);
            getCodeButton.setOnClickListener(this);
            classButton.setOnClickListener(this);
            // Scroll the form to the top of the list when one of its inputs gains focus
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        int position = getAdapterPosition();
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null) {
                            // getTop is the row's offset from the top of the RecyclerView, so
                            // scrolling by it brings the row to the top: a row at 300 px scrolls
                            // the list by 300 px. Nothing happens if the row is not laid out.
                            int scrollY = viewHolder.itemView.getTop();
                            Logger2.debug("=====>" + scrollY);
                            recyclerView.smoothScrollBy(0, scrollY);
                        }
                    }
                }
            };
            phoneInput.setOnFocusChangeListener(listener);
            codeInput.setOnFocusChangeListener(listener);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            Context context = v.getContext();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden before any checks, so it closes on every click while a
            // listener is set.
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            int id = v.getId();
            String phone = phoneInput.getText().toString();
            if (id == R.id.get_code) {
                // Empty text, or text that Patterns.PHONE does not accept, shows a toast and
                // requests nothing.
                if (TextUtils.isEmpty(phone) || !Patterns.PHONE.matcher(phone).matches()) {
                    ToastUtils.showShortToast(itemView.getContext(), "请输入正确手机号");
                    return;
                }
                if (!isCounting) {
                    listener.onItemClick(v, getAdapterPosition(), 7, phone);
                    // Runs for 60 seconds, ticking every second, and onTick shows the whole
                    // seconds left, so 59400 ms remaining shows as "59S".
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int sec = (int) (millisUntilFinished / 1000);
                            getCodeButton.setText(String.format("%sS", String.valueOf(sec)));
                        }

                        @Override
                        public void onFinish() {
                            getCodeButton.setText("获取验证码");
                            isCounting = false;
                        }
                    };
                    countDownTimer.start();
                    // Set after start, so clicks during the countdown skip both the request and a
                    // new timer.
                    isCounting = true;
                }
            } else if (id == R.id.get_class) {
                // The phone and code are passed as typed, as the first and second values of the
                // pair.
                Pair<String, String> pair = new Pair<>(phone, codeInput.getText().toString());
                listener.onItemClick(v, getAdapterPosition(), 8, pair);
            }
        }
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
            View history = itemView.findViewById(R.id.history);
            View favourite = itemView.findViewById(R.id.favourite);
            View vip = itemView.findViewById(R.id.vip);
            View schoolH5 = itemView.findViewById(R.id.school_h5);
            history.setOnClickListener(this);
            favourite.setOnClickListener(this);
            vip.setOnClickListener(this);
            schoolH5.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each shortcut reports its own type, 3 to 6, with 0 as the data value.
            int id = v.getId();
            if (id == R.id.history) {
                listener.onItemClick(v, getAdapterPosition(), 3, 0);
            } else if (id == R.id.favourite) {
                listener.onItemClick(v, getAdapterPosition(), 4, 0);
            } else if (id == R.id.vip) {
                listener.onItemClick(v, getAdapterPosition(), 5, 0);
            } else if (id == R.id.school_h5) {
                listener.onItemClick(v, getAdapterPosition(), 6, 0);
            }
        }
    }

    /**
     * type: 0 banner, 1 album, 2 video, 3 history, 4 favourite, 5 vip, 6 school page,
     * 7 request code, 8 get class.
     */
    public interface ItemClickListener {
        /**
         * data depends on type: the Banner bean for 0, the Album or Video for 1 and 2, 0 for 3 to
         * 6, the phone String for 7 and a phone and code Pair for 8.
         */
        void onItemClick(View view, int position, int type, Object data);
    }
}
