/*
 * Adds a shop item or, when given a nonzero shopid extra, edits one pre-filled from the intent.
 * Server replies reach onBusinessResponse, which switches on the conn string: a category list
 * refreshes the picker, a category change reloads that list, and a saved item finishes with
 * RESULT_OK. A photo comes from the camera or a picker; onActivityResult shrinks it to 120 x 200
 * and saves it as upload.jpg, whose path onSave uploads. onSave sends nothing until name, price,
 * typeid and path are all set.
 */
package com.aldera.platform.ui.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.ShopList;
import com.aldera.platform.entity.ShopType;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.ChoosePicturePopupWindow;
import com.aldera.platform.widget.image.ChoosePictures;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 添加/修改营业项: name, price, category and photo of one item (ltem, acltem); the category
 * picker also adds, renames and deletes categories (gacategory, category, cacategory, excategory).
 * An intent with extra shopid edits that item.
 */
@ActivityFeature(layout = R.layout.activity_shoping_add)
public class ShopAddActivity extends MBaseActivity implements IBusinessResponseListener<ShopList> {

	@ViewInject(R.id.shoping_add_imageView)
	private ImageView imageView;
	@ViewInject(R.id.shoping_add_name)
	private EditText nameEt;
	@ViewInject(R.id.shoping_add_price)
	private EditText priceEt;
	@ViewInject(R.id.shoping_add_type)
	private TextView typeTxt;
	@ViewInject(R.id.shoping_add_memo)
	private EditText memoEt;

	/**
	 * Request codes that let onActivityResult tell a camera shot from a pre-KitKat or a
	 * KitKat-and-later picker result.
	 */
	public static final int returncodecamera = 1001;
	public static final int KITKAT_LESS = 1003;
	public static final int KITKAT_ABOVE = 1004;

	private ShopModel shopModel;
	/**
	 * Replaced whole by each category list; TypeAdapter reads this field on every call, so the new
	 * list shows after notifyDataSetChanged.
	 */
	private ArrayList<ShopType> types = new ArrayList<ShopType>();
	private TypeAdapter typeAdapter = new TypeAdapter();
	/**
	 * Kept so a row tap can close the dialog that holds the list.
	 */
	private Dialog typeDialog;
	private ChoosePicturePopupWindow menuWindow;
	/**
	 * Created on the first camera request and reused for every later one.
	 */
	private Uri myUri;
	/**
	 * 0 means add mode; any other value is the item being edited.
	 */
	private int shopid;
	private String typeid;
	/**
	 * File to upload: the saved thumbnail, or the picked original if saving failed.
	 */
	private String path;

	/** Decodes the picture at path scaled down to width x height; null when it can't be read. */
	public static Bitmap getImageThumbnail(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The smaller ratio keeps both sides at least width x height: a 3000 x 4000 picture for
		// 120 x 200 gives min(25, 20) = 20, which BitmapFactory rounds down to a power of two, 16,
		// decoding 187 x 250.
		int scale = Math.min(options.outWidth / width, options.outHeight / height);
		options.inJustDecodeBounds = false;
		// A picture smaller than the target gives 0, so 1 keeps it at full size.
		options.inSampleSize = scale < 1 ? 1 : scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Center-crops to exactly width x height and recycles the intermediate bitmap.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** Writes the bitmap as the JPEG upload copy and returns its path; null when it can't. */
	public static String saveToLocal(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// One fixed file in the storage root, so each call overwrites the previous upload copy.
		File file = new File(Environment.getExternalStorageDirectory(), "upload.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		shopModel = new ShopModel(this);
		// Paired with removeBusinessResponseListener in onRelease.
		shopModel.addBusinessResponseListener(this);
		Intent intent = getIntent();
		shopid = intent.getIntExtra("shopid", 0);
		if (shopid != 0) {
			// Kept so the category name can be shown once the list arrives.
			typeid = intent.getStringExtra("typeid");
			nameEt.setText(intent.getStringExtra("name"));
			priceEt.setText(intent.getStringExtra("money"));
			memoEt.setText(intent.getStringExtra("decoration"));
			FinalBitmap.create(this).display(imageView, intent.getStringExtra("pic"));
		}
		// Requested in both modes; the reply fills the picker and, in edit mode, the category
		// label.
		shopModel.getShopType(Config.token);
	}

	@OnClick(R.id.shoping_add_type_layout)
	public void onType(View v) {
		// A new dialog on each tap, sharing typeAdapter so list reloads show in an open dialog.
		typeDialog = new Dialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.shop_minute_class, null);
		ListView list = (ListView) view.findViewById(R.id.shop_minute_class_xlistview);
		list.setAdapter(typeAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// Read from the current types list, which is the list the adapter's rows show.
				typeid = types.get(position).getTypeid();
				typeTxt.setText(types.get(position).getName());
				typeDialog.dismiss();
			}
		});
		view.findViewById(R.id.shop_minute_class_add_columns).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editType(null);
			}
		});
		typeDialog.setContentView(view);
		typeDialog.show();
	}

	/** Asks for a category name: a new one when type is null, else renames or deletes type. */
	private void editType(final ShopType type) {
		final EditText input = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("分类名称").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = input.getText().toString();
						// The dialog closes on the button anyway, so an empty name means opening
						// it again.
						if (TextUtils.isEmpty(name)) {
							T.s(ShopAddActivity.this, "请输入分类名称");
						} else if (type == null) {
							// The outcome arrives in onBusinessResponse, whose success codes
							// reload the category list.
							shopModel.addShopType(Config.token, name);
						} else {
							shopModel.updateShopType(Config.token, type.getTypeid(), name);
						}
					}
				}).setNegativeButton("取消", null);
		if (type != null) {
			input.setText(type.getName());
			builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Deletes at once; delete_shop_type_success then reloads the list.
					shopModel.deleteShopType(Config.token, type.getTypeid());
				}
			});
		}
		builder.show();
	}

	@OnClick(R.id.shoping_add_imageView)
	public void onImage(View v) {
		menuWindow = new ChoosePicturePopupWindow(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
				if (v.getId() == R.id.pop_take_photo_btn) {
					if (myUri == null) {
						myUri = ChoosePictures.getOutputMediaFileUri();
					}
					ChoosePictures.Opencamera(ShopAddActivity.this, myUri, returncodecamera);
				} else {
					// Below KitKat this uses ACTION_GET_CONTENT with KITKAT_LESS, otherwise
					// ACTION_OPEN_DOCUMENT with KITKAT_ABOVE, so onActivityResult applies the
					// matching path lookup.
					Intent intent = new Intent(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? Intent.ACTION_GET_CONTENT
							: Intent.ACTION_OPEN_DOCUMENT);
					intent.setType("image/*");
					startActivityForResult(intent, Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? KITKAT_LESS : KITKAT_ABOVE);
				}
			}
		});
		menuWindow.showAtLocation((View) findViewById(R.id.shoping_add_layout), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String picked = null;
		// Each branch needs its source (myUri or data); when none applies, picked stays null,
		// getImageThumbnail returns null and the form is unchanged.
		if (requestCode == returncodecamera && myUri != null) {
			File file = ChoosePictures.getFileFromUri(myUri);
			picked = file == null ? null : file.getPath();
		} else if (requestCode == KITKAT_LESS && data != null) {
			picked = ChoosePictures.selectImage(this, data);
		} else if (requestCode == KITKAT_ABOVE && data != null) {
			picked = ChoosePictures.getPath(this, data.getData());
		}
		// Shrinks any pick to 120 x 200, which is also the image that gets uploaded.
		Bitmap bitmap = getImageThumbnail(picked, 120, 200);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			String mpath = saveToLocal(bitmap);
			// Falls back to the original picked file when the thumbnail could not be written.
			path = TextUtils.isEmpty(mpath) ? picked : mpath;
		}
	}

	@OnClick(R.id.shoping_add_btn)
	public void onSave(View v) {
		String name = nameEt.getText().toString();
		String money = priceEt.getText().toString();
		// An edit without a new photo uploads the picture on screen again.
		if (shopid != 0 && TextUtils.isEmpty(path) && imageView.getDrawable() instanceof BitmapDrawable) {
			// Only a BitmapDrawable can be saved again; if the picture from pic has not loaded,
			// path stays empty and the check below asks for a picture.
			path = saveToLocal(((BitmapDrawable) imageView.getDrawable()).getBitmap());
		}
		// Checks run in this order and stop at the first empty field; the memo may be left empty.
		if (TextUtils.isEmpty(name)) {
			T.s(this, "请输入名称");
		} else if (TextUtils.isEmpty(money)) {
			T.s(this, "请输入价格");
		} else if (TextUtils.isEmpty(typeid)) {
			T.s(this, "请选择分类");
		} else if (TextUtils.isEmpty(path)) {
			T.s(this, "请选择图片");
		} else if (shopid == 0) {
			shopModel.addShoping(Config.token, typeid, name, money, memoEt.getText().toString(), path);
		} else {
			// shopid is sent as text, so 42 becomes "42".
			shopModel.updateShoping(Config.token, shopid + "", typeid, name, money, memoEt.getText().toString(), path);
		}
	}

	@OnClick(R.id.titlebar_back)
	public void onBack(View v) {
		animFinish();
	}

	@Override
	public void onBusinessResponse(ShopList result) {
		String conn = result.getConn();
		if ("get_shop_type_success".equals(conn)) {
			// Assigned before notifyDataSetChanged so the adapter reads the new list.
			types = result.getShopTypeData();
			typeAdapter.notifyDataSetChanged();
			for (ShopType type : types) {
				// Sets the label for whichever typeid is current, such as the one taken from the
				// intent in edit mode.
				if (type.getTypeid().equals(typeid)) {
					typeTxt.setText(type.getName());
				}
			}
		} else if ("add_shop_type_success".equals(conn) || "update_shop_type_success".equals(conn)
				|| "delete_shop_type_success".equals(conn)) {
			// Any category change reloads the list so the picker and the label stay current.
			shopModel.getShopType(Config.token);
		} else if ("add_shop_success".equals(conn) || "update_shop_success".equals(conn)) {
			T.s(this, "保存成功");
			// RESULT_OK tells a caller that started this screen for a result that the item was
			// saved.
			setResult(RESULT_OK);
			animFinish();
		} else if ("conn_error".equals(conn)) {
			// Only conn_error gets a message; any other conn value is ignored.
			T.s(this, getResources().getString(R.string.conn_error));
		}
	}

	@Override
	public void onRelease() {
		shopModel.removeBusinessResponseListener(this);
	}

	@Override
	public void onKeydown() {
		animFinish();
	}

	/**
	 * Rows for the category dialog; reads the outer types field directly on every call.
	 */
	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public ShopType getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, since the rows carry no numeric id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is offered.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShopAddActivity.this).inflate(R.layout.shop_minute_class_demo, null);
			}
			final ShopType type = getItem(position);
			((TextView) convertView.findViewById(R.id.shop_minute_class_demo_class_name)).setText(type.getName());
			// Set again on every bind, so a recycled row edits its current type; tapping the row
			// itself selects the type instead.
			convertView.findViewById(R.id.shop_minute_class_demo_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editType(type);
				}
			});
			return convertView;
		}
	}
}
