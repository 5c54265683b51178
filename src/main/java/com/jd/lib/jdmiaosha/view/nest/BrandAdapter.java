/*
 * Feeds a RecyclerView from a list of type keys: each "vp" key becomes a PinPaiNestLayout item
 * whose view pager shows the entity list, and any other key becomes a banner header with a title
 * and a countdown. Callers set the public fields (baseTime, endTimeSeconds, ended, status,
 * imageUrl, initialPage) before items are created and bound, because the adapter reads them only
 * at those points. Page changes go to BrandPageListener and timer ticks go to
 * BrandCountdownListener, and both reach back into this adapter's fragment, context and holders.
 * The adapter keeps one countdown timer, which cancelCountdown stops.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.fragment.PinPaiPinLeiLuoDiFragment;
import com.jd.lib.jdmiaosha.model.entity.PinPaiPinLeiPagerEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the brand landing list: a header item with a countdown and
 * an item holding the nested layout with the view pager.
 */
public final class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * One key per list item; its size is the item count, and "vp" marks the pager item. A null
   * constructor argument leaves this list empty, so the RecyclerView shows nothing.
   */
  private ArrayList<String> viewTypes = new ArrayList<>();

  private int floorType = 0;

  private String style = "a";

  private List<PinPaiPinLeiPagerEntity> entities = new ArrayList<>();

  /**
   * Both lists are copied into new ArrayLists, so later changes to the caller's lists don't reach
   * the adapter; null arguments keep the empty defaults.
   */
  public BrandAdapter(ArrayList<String> viewTypes, Context context, View rootView,
                      FragmentManager fragmentManager, int floorType, String style,
                      PinPaiPinLeiLuoDiFragment fr, List<PinPaiPinLeiPagerEntity> entities) {
    if (viewTypes != null) {
      this.viewTypes = new ArrayList<>();
      this.viewTypes.addAll(viewTypes);
    }
    this.context = context;
    this.rootView = rootView;
    this.fragmentManager = fragmentManager;
    this.floorType = floorType;
    this.style = style;
    this.fragment = fr;
    if (entities != null) {
      this.entities = new ArrayList<>();
      this.entities.addAll(entities);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    try {
      // Type 1 covers every key other than "vp" (see getItemViewType).
      if (viewType != 0) { // header view
        View v = LayoutInflater.from(parent.getContext()).
            inflate(R.layout.pinpaipinleifloor_pinpai_head, parent, false);
        return new BrandHolder(v, style);
      } else { // viewType 0 -> nested layout with the viewpager
        // ended is read here, so it must be set before the pager item is created.
        PinPaiNestLayout layout = new PinPaiNestLayout(parent.getContext(), floorType, entities, ended, fragment);
        PagerHolder holder = new PagerHolder(layout);

        // setup the viewpager
        if (entities != null && entities.size() > 0){
          // The pager adapter shares the layout's second tab and is also handed to the fragment,
          // so the fragment and the view pager work on the same instance.
          final NestPagerAdapter pagerAdapter = new NestPagerAdapter(context,holder.pagerAdapter.secondTab, fragment,entities);
          if(fragment != null){
            fragment.gridController = pagerAdapter;
          }
          holder.pagerAdapter.viewPager.setAdapter(pagerAdapter);

          if(fragment != null){
            // The fragment's index is reset to the first page here; BrandPageListener updates it
            // on later selections.
            fragment.selectedIndex = 0;
          }

          // This is stored before the page listener is added because BrandPageListener reads
          // pageSource to get each page's sort mode.
          holder.pagerAdapter.pageSource = pagerAdapter ;
          // With a single entity there is no other page to select, so no page listener is added.
          if(entities.size() > 1){
            holder.pagerAdapter.viewPager.addOnPageChangeListener(new BrandPageListener(this ,holder));
          }

          try {
            // Page 0 is already the view pager's default, so only 1 through count minus 1 are
            // applied. With 3 pages, 2 is applied and 3 is ignored.
            if(initialPage > 0 && initialPage < pagerAdapter.getCount()){
              holder.pagerAdapter.viewPager.setCurrentItem(initialPage);
            }
          } catch (Exception e) {
          }
        }
        // With no entities, the holder comes back with its pager left without an adapter.
        return holder;
      }
    } catch (Exception e) {
      // fall back to an empty holder
      return new PlaceholderHolder(new View(context));
    }
  }

  /**
   * Offset in milliseconds that is subtracted from the device clock to get the server time used by
   * the countdown.
   */
  public long baseTime ;

  /**
   * The single running countdown timer; each header bind replaces it, and cancelCountdown stops
   * it.
   */
  private JDMiaoShaUtil mdrawcount ;

  /**
   * Set after the first header bind that completes without an exception. After that, header binds
   * do nothing, even for a new holder.
   */
  private boolean bound = false;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // only the header item is bound, and only once
    if (getItemViewType(position) != 0 && viewHolder instanceof BrandHolder) {
      if(!bound){
        try {
            final BrandHolder holder = (BrandHolder) viewHolder;
            if (ended) {
              holder.title.setText(R.string.miaosha_brand_end);
            } else {
              holder.title.setText(R.string.miaosha_brand_start);
            }

            try
            {
              // Example: if serverTime is 5,000,000 ms and endTimeSeconds is 8,600, then endTime
              // is 8,600,000 − 5,000,000 = 3,600,000 ms, one hour left. startTime is −5,000,000,
              // so only endTime starts the timer.
              long serverTime = System.currentTimeMillis() - baseTime;
              long startTime = 0 - serverTime;
              long endTime = endTimeSeconds * 1000 - serverTime;
              if (startTime > 0 || endTime > 0) {
                JDMiaoShaUtil.CountDownListener listener = new BrandCountdownListener(this, holder);

                // The old timer is cancelled first, so only one timer writes to the header.
                if (mdrawcount != null) {
                  mdrawcount.countdownCancel();
                }

                mdrawcount = new JDMiaoShaUtil();
                mdrawcount.setCountdown(startTime, endTime, listener);

              } else {
                // Both times have passed, so the digits show zero and no timer is started.
                holder.hours.setText("00");
                holder.minutes.setText("00");
                holder.seconds.setText("00");
              }
            } catch (Exception e) {
              if (Log.D)
              {
                e.printStackTrace();
              }
            }

            JDImageUtils.displayImage(imageUrl, holder.image);

            // Status "0" turns the digits, the separators and the title black; any other status
            // keeps the layout's colors.
            if ("0".equals(status)) {
              holder.hours.setTextColor(Color.parseColor("#000000"));
              holder.minutes.setTextColor(Color.parseColor("#000000"));
              holder.seconds.setTextColor(Color.parseColor("#000000"));
              holder.dot1.setTextColor(Color.parseColor("#000000"));
              holder.dot2.setTextColor(Color.parseColor("#000000"));
              holder.title.setTextColor(Color.parseColor("#000000"));
            }

          bound = true;
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * End of the sale in seconds; it is multiplied by 1000 to compare with the millisecond server
   * time.
   */
  public long endTimeSeconds;

  @Override public int getItemCount() {
    return viewTypes.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Any entry other than "vp" maps to type 1, the header.
    return viewTypes.get(position).equals("vp") ? 0 : 1;
  }

  public boolean ended;
  public String status="";
  public String imageUrl="" ;
  /**
   * Page to open when the pager item is created; it is read only in onCreateViewHolder.
   */
  public int initialPage = 0;

  /**
   * Stops the current timer. The reference is kept, so a later call cancels the same timer again.
   */
  public void cancelCountdown() {
    if(mdrawcount != null){
      mdrawcount.countdownCancel();
    }
  }

  /**
   * Header with banner image, title and countdown
   */
  static final class BrandHolder extends RecyclerView.ViewHolder {
    TextView title, hours, minutes, seconds, dot1, dot2;

    SimpleDraweeView image;

    LinearLayout container ;

    RelativeLayout bannerLayout ;


    public BrandHolder(View itemView, String style) {
      super(itemView);
      image = (SimpleDraweeView) itemView.findViewById(R.id.img1);

      container = (LinearLayout)itemView.findViewById(R.id.l1);
      title = (TextView) itemView.findViewById(R.id.tv1);

      hours = (TextView) itemView.findViewById(R.id.time1);
      minutes = (TextView) itemView.findViewById(R.id.time2);
      seconds = (TextView) itemView.findViewById(R.id.time3);
      dot1 = (TextView) itemView.findViewById(R.id.point1);
      dot2 = (TextView) itemView.findViewById(R.id.point2);
      bannerLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
      FontsUtil.changeTextFont(hours);
      FontsUtil.changeTextFont(minutes);
      FontsUtil.changeTextFont(seconds);
      // Style "a" anchors the title block at the bottom left; any other style centers it
      // horizontally and uses a shorter header.
      if(style.equals("a")){
        // Height keeps a 566:720 ratio to the screen width: a 1080-pixel screen gives 1080 * 566 /
        // 720 = 849.
        int headerHeight = ScreenScale.getScreenSize().x * 566 / 720;
        image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
        bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.setLayoutParams(layoutParams);
        container.setPadding(ScreenScale.getScaledSize(38),0,0,ScreenScale.getScaledSize(369));
      }else{
        // Same scaling at 493:720; integer division drops the fraction, so 1080 pixels give 739.
        int headerHeight = ScreenScale.getScreenSize().x * 493 / 720;
        image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
        bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.setLayoutParams(layoutParams);
        container.setPadding(0,0,0,ScreenScale.getScaledSize(292));
      }
    }
  }

  /**
   * Empty holder used when creating a view holder fails
   */
  static final class PlaceholderHolder extends RecyclerView.ViewHolder {
    /**
     * Wraps a bare View so that onCreateViewHolder can still return a holder when inflating or
     * setup throws.
     */
    public PlaceholderHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Holds the nested layout with the viewpager
   */
  static final class PagerHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the PinPaiNestLayout item view; the adapter and BrandPageListener use its viewPager,
     * secondTab, tabView and pageSource.
     */
    public PinPaiNestLayout pagerAdapter ;
    public PagerHolder(PinPaiNestLayout view) {
      super(view);
      this.pagerAdapter = view ;
    }
  }

  private View rootView;
  private FragmentManager fragmentManager;
  /**
   * Package-private, like fragment, so that BrandPageListener can reach both for tracking and page
   * state.
   */
  Context context ;
PinPaiPinLeiLuoDiFragment fragment ;

}
