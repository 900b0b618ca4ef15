/*
 * Builds one list row per supported bank card and loads each bank's icon through a file cache.
 * getView inflates a new row for every call. It colours a side marker by card type and shows the
 * bank name with its per-transaction and daily limits. For the icon it first tries a file in the
 * app cache directory named after the icon URL's last path segment. If that yields no bitmap, it
 * posts an ImageTask whose downloaded bytes come back to onResult, which saves them under that
 * same file name and shows the decoded image. The card list is the same object BankListPage sorts
 * before calling notifyDataSetChanged.
 */
package com.dorrafen.bankcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.image.ImageCallback;
import com.dorrafen.image.ImageRequest;
import com.dorrafen.image.ImageTask;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements ImageCallback so that the ImageTasks posted from getView report their downloads back
 * to onResult on this adapter.
 */
final class BankCardAdapter extends BaseAdapter implements ImageCallback {

	/**
	 * The list reference is kept as given, so in-place sorting by BankListPage changes what this
	 * adapter shows.
	 */
	public BankCardAdapter(BankListPage owner, List<CardBinInfo> cards) {
		super();
		this.owner = owner;
		this.cards = cards;

	}

	@Override
	public final void onResult(ImageRequest task, Object v) {
		// Only byte-array results are handled; any other result object leaves the row's icon
		// unchanged.
		if (v instanceof byte[]) {
			byte[] imageData = (byte[]) v;
			String imageUrl = task.getUrl();
			// The cache name is the text after the last '/', e.g. ".../icons/abc.png" gives
			// "abc.png"; with no slash lastIndexOf gives -1 and the whole URL is used. getView
			// derives the name the same way, so a saved file is found on the next bind.
			int fileNameStart = imageUrl.lastIndexOf('/');
			String fileName = imageUrl.substring(fileNameStart + 1,
					imageUrl.length());
			File cacheDir = owner.getContext().getCacheDir();
			if (!cacheDir.exists()) {
				cacheDir.mkdir();
			}
			// Write failures are only printed; decoding below still runs from the in-memory bytes,
			// so the icon can appear even when caching failed.
			try {
				File imageFile = new File(cacheDir.getAbsolutePath(), fileName);
				if (!imageFile.exists()) {
					imageFile.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(imageFile);

				// The finally block closes the stream even when write throws.
				try {
					fos.write(imageData);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// OutOfMemoryError is caught so that one oversized image does not end the list; the
			// icon is simply not set.
			try {
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0,
						imageData.length);
				if (bitmap != null) {
					// The bitmap is handed to ResLoader before display, and BankListPage.onBack
					// releases these through ResLoader.cleanUpManagedPic; the cast assumes the
					// request is the ImageTask posted from getView.
					ResLoader.managePic(task.getUrl(), bitmap);
					((ImageTask) task).imageView.setImageBitmap(bitmap);
				} else {
					Log.e("ResLoader", task.getUrl() + " download or decode error!");
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}

	private BankListPage owner;
	private List<CardBinInfo> cards;

	@Override
	public final int getCount() {
		// A null list yields zero rows instead of throwing.
		return cards==null?0:cards.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the CardBinInfo at that position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// convertView is replaced on every call: an Integer from ResLoader is a layout id to
		// inflate, anything else is used as a ready View.
		Object v = ResLoader.getLayout(R.layout.activity_jilu_tixian);
		if (v instanceof Integer) {
			convertView = LayoutInflater.from(owner.activity).inflate(((Integer) v),
					null);
		} else {
			convertView = (View) v;
		}
		CardBinInfo card = cards.get(position);
		View tidemark = convertView.findViewById(R.string.protocol_title);
		// Debit cards get one colour; every other cardType, including null, gets the other.
		if ("DEBIT_CARD".equals(card.cardType)) {
			tidemark.setBackgroundColor(ResLoader
					.getColor(R.anim.popup_exit));
		} else {
			tidemark.setBackgroundColor(ResLoader
					.getColor(2130968589));
		}
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.bankIcon);
		// Only URLs ending in .png or .jpg are loaded; other rows keep whatever image the layout
		// supplies.
		if (card.smallIcon != null && (card.smallIcon.endsWith(".png") || card.smallIcon.endsWith(".jpg"))) {
			try {
				String url=card.smallIcon;
				File cacheDir = owner.getContext().getCacheDir();
				int fileNameStart = url.lastIndexOf('/');
				String fileName = url.substring(fileNameStart + 1,
						url.length());
				File imageFile = new File(cacheDir.getAbsolutePath(),
						fileName);
				Bitmap bitmap = null;
				// If the file is missing the bitmap stays null and a download is posted; if it
				// exists but fails to decode, null is still passed to managePic and a download is
				// posted too.
				if (imageFile.exists()) {
					bitmap = BitmapFactory.decodeFile(imageFile
							.getAbsolutePath());
					ResLoader.managePic(url, bitmap);
				}
				if (bitmap != null) {
					icon.setImageBitmap(bitmap);
				} else {
					owner.post(new ImageTask(this,
							owner.activity, card.smallIcon, icon));
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		TextView textView = (TextView) convertView
				.findViewById(R.string.conn_error);
		textView.setText(card.bankName);
		textView = (TextView) convertView.findViewById(R.id.price);
		// The limits are prefixed with the labels for per-transaction limit and daily limit.
		textView.setText("笔限 " + card.singleMaxAmount);
		textView = (TextView) convertView.findViewById(R.id.channel);
		textView.setText("日限 " + card.dailyMaxAmount);
		return convertView;
	}

}
