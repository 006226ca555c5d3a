/*
 * Binds each call-show record to a row that shows the caller's avatar, widget overlay, contact
 * name and number, and plays the call video of the matching ring config in the row's IjkVideoView.
 * Every bind stores the row's player in players under its position and pauses every other stored
 * player, and a pickup tap does the same after it starts playback, so the row last bound or tapped
 * is the one left running. The hangup button passes the record to the listener registered through
 * setClickListener.
 */
package com.melmerix.callassistant.ui.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.privevia.assemble.image.ImageUtil;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.database.entity.CallShowRecord;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.call.overlay.OverlayController;
import com.melmerix.callassistant.util.ContactLoader;

import java.util.HashMap;
import java.util.Map;

public class CallShowAdapter extends BaseRecyclerAdapter<CallShowRecord> {

	public CallShowAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_mycallshow;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(getLayoutId(), parent, false);
		return new BaseViewHolder(itemView);
	}

	@Override
	public void bindItem(BaseViewHolder holder, final int position) {
		final CallShowRecord entity = getItems().get(position);
		// The number's own config is used when one exists, otherwise the default config; the video
		// path read further down comes from whichever was chosen.
		CallRingConfig ring = CallDataManager.getInstance().findCall(entity.phone);
		if (ring == null) {
			ring = CallDataManager.getInstance().getDefaultCall();
		}
		final IjkVideoView player = (IjkVideoView) holder
				.findCachedView(R.id.ijkVideoView);
		final TextView tvUseVideoRing = (TextView) holder.findCachedView(R.id.tv_use_video_ring);
		// Reset to GONE first so a recycled row does not keep the label shown for an earlier spam
		// number.
		tvUseVideoRing.setVisibility(View.GONE);
		if (OverlayController.getInstance().isSpam(entity.phone)) {
			tvUseVideoRing.setVisibility(View.VISIBLE);
			tvUseVideoRing.setText("透明视频来电铃声");
		}
		final TextView tvName = (TextView) holder.findCachedView(R.id.tv_name);
		final TextView tvPhone = (TextView) holder.findCachedView(R.id.tv_phone);
		final ImageView ivHangup = (ImageView) holder.findCachedView(R.id.iv_hangup);
		final ImageView ivPickup = (ImageView) holder.findCachedView(R.id.iv_pickup);
		final ImageView ivWidget = (ImageView) holder.findCachedView(R.id.iv_widget);
		final ImageView ivIcon = (ImageView) holder.findCachedView(R.id.iv_icon);
		// This check comes after entity.phone has already been read above, so a null entity
		// would have failed before here.
		if(entity != null) {
			if(!TextUtils.isEmpty(entity.headPath)) {
				ImageUtil.getInstance().loadImage(context, entity.headPath, ivIcon);
			}
			// A negative headWidget means no widget; it is cleared so a recycled row does not
			// keep the previous image.
			if (entity.headWidget >= 0) {
				ivWidget.setImageResource(WidgetStyle.drawableIds[entity.headWidget]);
			} else {
				ivWidget.setImageBitmap(null);
			}
		}
		final String path = ring.videoPath;
		// The same view object can be stored under several positions as rows are recycled; entries
		// are only added here, never removed.
		players.put(position, player);
		// Binding a row pauses every other stored player, so scrolling a new row into view stops
		// playback elsewhere.
		pauseOthers(player);
		ivPickup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pickup acts as a toggle: a playing video is paused, otherwise it starts and all
				// other players are paused.
				if (player.isPlaying()) {
					player.pause();
				} else {
					// When getState() returns 4 the player resumes with start(); in any other
					// state the video is loaded afresh from path with play().
					if (player.getState() == 4) {
						player.start();
					} else {
						player.play(path);
					}
					pauseOthers(player);
				}
			}
		});
		ivHangup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// The position passed on is the one captured when this row was bound.
					clickListener.onItemClick(view, position, entity);
				}
			}
		});
		// A number with no contact gets an empty name so a recycled row drops the previous
		// contact's name.
		ContactModel contactModel = ContactLoader.loadContact(entity.phone);
		if (contactModel != null) {
			tvName.setText(contactModel.getContactName());
		} else {
			tvName.setText("");
		}
		tvPhone.setText(entity.phone);
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	/**
	 * Keyed by adapter position; getPlayers hands out this same map, so outside code sees and can
	 * change the live entries.
	 */
	HashMap<Integer, IjkVideoView> players = new HashMap<Integer, IjkVideoView>();

	public HashMap<Integer, IjkVideoView> getPlayers() {
		return players;
	}

	/**
	 * Compares by reference, so when the selected player sits under several keys it is skipped
	 * under all of them, while every other distinct player is paused.
	 */
	private void pauseOthers(IjkVideoView selectedPlayer) {
		for (Map.Entry<Integer, IjkVideoView> entry : players.entrySet()) {
			IjkVideoView player = entry.getValue();
			if (player == selectedPlayer) {
				continue;
			}
			player.pause();
		}
	}

	public interface OnCallShowItemListener {
		void onItemClick(View view, int position, CallShowRecord entity);
	}

	private OnCallShowItemListener clickListener;

	/**
	 * Passing null is allowed; hangup taps are then ignored.
	 */
	public void setClickListener(OnCallShowItemListener listener) {
		clickListener = listener;
	}
}
