/*
 * Builds a payment entry screen in code and returns it as an unattached view tree. A root
 * RelativeLayout holds a vertical column pinned to the top and a centred text pinned to the
 * bottom. The column stacks a title bar with a back button, an order summary row, a card number
 * input row, a bank info row and a full-width button. Colours, sizes and strings come from
 * ResLoader, and ids set on the interactive and data views let a caller find them with
 * findViewById on the returned root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * The class has no fields, so createView keeps no state between calls and each call returns a new,
 * independent view tree.
 */
public class sdk_step1_view_layout {
	 /**
	  * Every view is created with the given Context. The result is not attached to any parent, so
	  * the caller decides where to add it or whether to pass it to setContentView.
	  */
	 public View createView(Context context){
		   // mAny is declared outside the nested blocks below so that the return at the end of the
		   // method can still reach it.
		   RelativeLayout mAny=new RelativeLayout(context);
		 {
		{
			//1.设置背景色
			mAny.setBackgroundColor(ResLoader.getColor(2130968591));
		}
		// Children of this vertical column appear top to bottom in the order of their addView
		// calls. That order is title bar, order row, two dividers, card row, divider, bank row,
		// button, so moving an addView moves the row on screen.
		final LinearLayout linearLayout=new LinearLayout(context);
  	linearLayout.setOrientation(LinearLayout.VERTICAL);
  	
  	/**基本业务数据根布局区域*/
    
		///Create:RelativeLayout rlTop
		RelativeLayout rlTop=new RelativeLayout(context);
		{
			//1.设置背景色
			rlTop.setBackgroundColor(ResLoader.getColor(R.anim.cycle_7));
			//2.设置padding
			rlTop.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0D,"dp"), ResLoader.getDim(R.id.left),
					ResLoader.getDim(0D,"dp"));
			
		} 
		
		// The back button sits at the left edge of the title bar, vertically centred. Its width
		// and height come from two separate dimensions, and its id lets a caller attach a click
		// handler.
		final ImageButton ib_back =new ImageButton(context);
		{
			ib_back.setId(R.string.about_we);
			ib_back.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.ad));
			RelativeLayout.LayoutParams ib_backLayoutParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.id.bottom),
					ResLoader.getDim(R.id.center));
			ib_backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ib_backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			ib_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
			rlTop.addView(ib_back,ib_backLayoutParams); 
		}
						
		// The title uses CENTER_IN_PARENT, so it is centred on the whole bar, not on the space to
		// the right of the back button.
		final TextView textView2=new TextView(context);
		{
			//1.设置基本属性
			textView2.setTextColor(0xffffffff);
			textView2.setText("收银台-易极付");
			
			// The size is passed in pixels, since the number from getDim is already in pixels.
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.indicate_container));	
			
			RelativeLayout.LayoutParams textView2LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			//3.布局参数
			textView2LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlTop.addView(textView2,textView2LayoutParams); 	
			
		} 
	
		// The title bar fills the column's width and takes a fixed height from a dimension rather
		// than wrapping its content.
		LinearLayout.LayoutParams rlTopLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.center_horizontal));
		///add:RelativeLayout rlTop
		linearLayout.addView(rlTop, rlTopLayoutParams);
		////Create:LinearLayout ll
		final LinearLayout ll=new LinearLayout(context);
		{
			//1.设置背景色
			ll.setGravity(Gravity.CENTER_VERTICAL);
			// This row is horizontal with CENTER_VERTICAL gravity, so its two columns of different
			// heights are centred against each other within the row's fixed height.
			ll.setId(R.string.xlistview_footer_hint_ready);
			
			ll.setBackgroundColor(ResLoader.getColor(2130968595));
			//2.支持水平布局
			ll.setOrientation(LinearLayout.HORIZONTAL);
			//3.设置padding
			ll.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0D,"dp"), ResLoader.getDim(R.id.left),
					ResLoader.getDim(0D,"dp"));
			
		} 
		////Create:LinearLayout linearLayout1
		final LinearLayout linearLayout1=new LinearLayout(context);
		{
			//1.支持垂直布局
			linearLayout1.setOrientation(LinearLayout.VERTICAL);
			
		} 
		
		// No text is set here, so the amount stays empty until code holding the returned tree
		// fills it in through this id.
		final TextView money=new TextView(context);
		{
			//1.设置基本属性
			money.setId(R.string.xlistview_tishi_1);
			money.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			
			money.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams moneyLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Single line plus middle ellipsizing keeps both ends of a long value visible. For
			// example, a value too wide for the column shows as its first and last characters with
			// an ellipsis between them.
			money.setSingleLine();
			money.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			
			linearLayout1.addView(money,moneyLayoutParams); 	
			
		} 
		////Create:LinearLayout linearLayout2
		final LinearLayout linearLayout2=new LinearLayout(context);
		{
			//1.支持水平布局
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			
		} 
		
		// The label and the order number sit side by side in linearLayout2, each only as wide as
		// its text.
		final TextView textView4=new TextView(context);
		{
			//1.设置基本属性
			textView4.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			textView4.setText("订单号:");
			
			textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams textView4LayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			linearLayout2.addView(textView4,textView4LayoutParams); 	
			
		} 
		
		final TextView orderNo=new TextView(context);
		{
			//1.设置基本属性
			orderNo.setId(R.string.xlistview_tishi_2);
			orderNo.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			
			orderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams orderNoLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			orderNo.setSingleLine();
			orderNo.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			
			linearLayout2.addView(orderNo,orderNoLayoutParams); 	
			
		} 
		// linearLayout2 is added after money, so the order number line appears under the amount in
		// the left column.
		android.widget.LinearLayout.LayoutParams linearLayout2LayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		linearLayout1.addView(linearLayout2,linearLayout2LayoutParams);
		
		// No orientation is set, so this LinearLayout uses the default horizontal orientation and
		// places hl, hilv and hilvData in one line.
		final LinearLayout llRate=new LinearLayout(context);
		{
			//1.设置ID
			llRate.setId(R.string.credit_content);
			
		} 
		
		final TextView hl=new TextView(context);
		{
			//1.设置基本属性
			hl.setId(R.string.zhuan_content);
			hl.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			hl.setText("$0.00");
			
			hl.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams hlLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			llRate.addView(hl,hlLayoutParams); 	
			
		} 
		
		final TextView hilv=new TextView(context);
		{
			//1.设置基本属性
			hilv.setId(2131230756);
			hilv.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			hilv.setText("汇率：");
			
			hilv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams hilvLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Only the left margin is non-zero, which puts a gap between the hl value and the
			// label that follows it.
			hilvLayoutParams.setMargins(ResLoader.getDim(R.id.collection_di),ResLoader.getDim(0D,"dp"), ResLoader.getDim(0D,"dp"), ResLoader.getDim(0D,"dp"));
			llRate.addView(hilv,hilvLayoutParams); 	
			
		} 
		
		final TextView hilvData=new TextView(context);
		{
			//1.设置基本属性
			hilvData.setId(R.id.tvRate);
			hilvData.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			hilvData.setText("");
			
			hilvData.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams hilvDataLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			llRate.addView(hilvData,hilvDataLayoutParams); 	
			
		} 
		android.widget.LinearLayout.LayoutParams llRateLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// GONE removes the rate row from measurement entirely, so the left column shows only the
		// amount and order number until the visibility is changed.
		llRate.setVisibility(View.GONE);
		linearLayout1.addView(llRate,llRateLayoutParams);
		// A zero width with a weight lets ll divide its width by weight. Weight 3 here against
		// weight 2 on relativeLayout2 gives a 3:2 split. For example, 1000 px of space inside the
		// padding becomes 600 px for this column and 400 px for the price.
		android.widget.LinearLayout.LayoutParams linearLayout1LayoutParams=new LinearLayout.LayoutParams(ResLoader.getDim(0D,"dp"),LayoutParams.WRAP_CONTENT);
		linearLayout1LayoutParams.weight=3;
		ll.addView(linearLayout1,linearLayout1LayoutParams);
		
		final RelativeLayout relativeLayout2=new RelativeLayout(context);
		
		final TextView priceTxt=new TextView(context);
		{
			//1.设置基本属性
			priceTxt.setId(R.id.tvRmb);
			priceTxt.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			priceTxt.setText("￥0.00");
			
			priceTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.indicate_container));	
			//2.布局参数
			RelativeLayout.LayoutParams priceTxtLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			//3.布局参数
			priceTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The price is pinned to the right edge of its cell and centred vertically, so it
			// lines up with the right side of the title bar's content.
			priceTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			relativeLayout2.addView(priceTxt,priceTxtLayoutParams); 	
			
		} 
		android.widget.LinearLayout.LayoutParams relativeLayout2LayoutParams=new LinearLayout.LayoutParams(ResLoader.getDim(0D,"dp"),LayoutParams.WRAP_CONTENT);
		// The weight of 2 is the second half of the 3:2 split with linearLayout1.
		relativeLayout2LayoutParams.weight=2;
		ll.addView(relativeLayout2,relativeLayout2LayoutParams);
		// The row height is fixed from a dimension, so content taller than it, such as when the
		// rate row is shown, is clipped rather than growing the row.
		android.widget.LinearLayout.LayoutParams llLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResLoader.getDim(R.id.right));
		linearLayout.addView(ll,llLayoutParams);
		////Create:View view1
		final View view1=new View(context);
		{
			//1.设置背景色
			view1.setBackgroundColor(ResLoader.getColor(2130968594));
			
		} 
		android.widget.LinearLayout.LayoutParams view1LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResLoader.getDim(1D,"dp"));
		linearLayout.addView(view1,view1LayoutParams);
		////Create:View view2
		final View view2=new View(context);
		{
			//1.设置背景色
			view2.setBackgroundColor(ResLoader.getColor(2130968594));
			
		} 
		android.widget.LinearLayout.LayoutParams view2LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResLoader.getDim(1D,"dp"));
		//3.布局参数
		view2LayoutParams.setMargins(ResLoader.getDim(0D,"dp"),ResLoader.getDim(R.id.collection_aboutbt), ResLoader.getDim(0D,"dp"), ResLoader.getDim(0D,"dp"));
		linearLayout.addView(view2,view2LayoutParams);
		////Create:LinearLayout linearLayout3
		final LinearLayout linearLayout3=new LinearLayout(context);
		{
			//1.垂直居中
			linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
			
			// The card row uses the same horizontal padding as the title bar and the order row, so
			// the content of all three rows starts at the same inset.
			linearLayout3.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
			//2.支持水平布局
			linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
			//3.设置padding
			linearLayout3.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0D,"dp"), ResLoader.getDim(R.id.left),
					ResLoader.getDim(0D,"dp"));
			
		} 
		
		final TextView textView;
		{
			textView =new TextView(context);
			//1.设置基本属性
			textView.setText("卡号");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams textViewLayoutParams=new LinearLayout.LayoutParams(ResLoader.getDim(0D,"dp"),LayoutParams.WRAP_CONTENT);
			// The label weight of 2 and the input weight of 9 split the row 2:11 against 9:11. For
			// example, 1100 px becomes 200 px for the label and 900 px for the field.
			textViewLayoutParams.weight=2;
			linearLayout3.addView(textView,textViewLayoutParams); 	
			
		} 
		
		{
			// editText3 lives only inside this block. Nothing later in the method refers to it,
			// and callers reach it through its id.
			final EditText editText3 =new EditText(context);
			editText3.setId(R.string.protocol_bottom);
			editText3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			// A number input type brings up a numeric keyboard, and IME_ACTION_NEXT makes the
			// keyboard's action key move focus onward instead of finishing.
			editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Removing the default EditText background drops its built-in underline and padding,
			// so the field shows only text or hint over the row's background colour.
			editText3.setBackgroundDrawable(null);
			editText3.setTextColor(ResLoader.getColor(2130968597));
			editText3.setHintTextColor(ResLoader.getColor(2130968596));
			editText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt));	
			android.widget.LinearLayout.LayoutParams editText3LayoutParams=new LinearLayout.LayoutParams(ResLoader.getDim(0D,"dp"),LayoutParams.WRAP_CONTENT);
			editText3LayoutParams.weight=9;
			editText3.setHint("请输入银行卡卡号");
			linearLayout3.addView(editText3,editText3LayoutParams); 	
			
		} 
		// The card row has a fixed height, unlike the bank row below, which wraps its content.
		android.widget.LinearLayout.LayoutParams linearLayout3LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResLoader.getDim(R.id.collection_limit_txt));
		linearLayout.addView(linearLayout3,linearLayout3LayoutParams);
		////Create:View view3
		final View view3=new View(context);
		{
			//1.设置背景色
			view3.setBackgroundColor(ResLoader.getColor(2130968594));
			
		} 
		android.widget.LinearLayout.LayoutParams view3LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResLoader.getDim(1D,"dp"));
		//3.布局参数
		view3LayoutParams.setMargins(ResLoader.getDim(0D,"dp"),ResLoader.getDim(0D,"dp"), ResLoader.getDim(0D,"dp"), ResLoader.getDim(R.id.East));
		linearLayout.addView(view3,view3LayoutParams);
		////Create:RelativeLayout relativeLayout
		final RelativeLayout relativeLayout=new RelativeLayout(context);
		{
			//1.设置padding
			relativeLayout.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0D,"dp"), ResLoader.getDim(R.id.left),
					ResLoader.getDim(0D,"dp"));
			
		} 
		
		// Despite its name, this is a read-only TextView with empty text, pinned to the left side
		// of the row for a caller to fill through its id.
		final TextView editTextBankName=new TextView(context);
		{
			//1.设置基本属性
			editTextBankName.setId(R.id.credit_success);
			editTextBankName.setBackgroundDrawable(null);
			editTextBankName.setTextColor(ResLoader.getColor(R.anim.shake));
			editTextBankName.setText("");
			
			editTextBankName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt));	
			//2.布局参数
			RelativeLayout.LayoutParams editTextBankNameLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			//3.布局参数
			editTextBankNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			editTextBankNameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			relativeLayout.addView(editTextBankName,editTextBankNameLayoutParams); 	
			
		} 
		
		final TextView checkBankTxt;
		{
			checkBankTxt=new TextView(context);
			//1.设置基本属性
			checkBankTxt.setId(R.id.tvFindCard);
			checkBankTxt.setTextColor(ResLoader.getColor(R.anim.popup_exit));
			checkBankTxt.setText("查询支持的银行列表");
			// Marking the text clickable lets it take touch events and show pressed states, and
			// its id lets a caller attach the click action.
			checkBankTxt.setClickable(true);
			checkBankTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt));	
			RelativeLayout.LayoutParams textView10LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			//3.布局参数
			textView10LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textView10LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			relativeLayout.addView(checkBankTxt,textView10LayoutParams); 	
			
		} 
		// The bank row wraps its content height, so its height follows the taller of its two
		// texts.
		android.widget.LinearLayout.LayoutParams relativeLayoutLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		linearLayout.addView(relativeLayout,relativeLayoutLayoutParams);
		////Create:Button btn1
		final Button btn1=new Button(context);
		{
			//1.设置背景色
			btn1.setId(R.string.xlistview_footer_hint_normal);
			btn1.setBackgroundColor(ResLoader.getColor(2130968592));
			
			btn1.setTextColor(ResLoader.getColor(R.anim.translate_right_to_left));
			btn1.setText("下一步");
			
			btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.indicate_container));	
			//2.布局参数
			android.widget.LinearLayout.LayoutParams btn1LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResLoader.getDim(R.id.West));
			//3.布局参数
			btn1LayoutParams.setMargins(ResLoader.getDim(R.id.left),ResLoader.getDim(R.id.South), ResLoader.getDim(R.id.left), ResLoader.getDim(0D,"dp"));
			linearLayout.addView(btn1,btn1LayoutParams);
		} 
		
		
		// ALIGN_PARENT_TOP pins the column to the top of mAny, while the footer below is pinned
		// separately to the bottom.
		android.widget.RelativeLayout.LayoutParams linearLayoutLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		linearLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	mAny.addView(linearLayout,linearLayoutLayoutParams);
	// The footer is a sibling of the column inside the RelativeLayout, so it is positioned
	// independently and does not push the column's rows.
	TextView rlBootom=new TextView(context);
		{
			rlBootom.setGravity(Gravity.CENTER);
			rlBootom.setTextColor(ResLoader.getColor(2130968597));
			rlBootom.setText(ResLoader.getString(R.color.gray_txt_color));
			rlBootom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));	
			//2.布局参数
			android.widget.RelativeLayout.LayoutParams rlBootomLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// Aligned to the parent's bottom and raised by a bottom margin from a dimension, the
			// footer stays full width with its text centred by the gravity set above.
			rlBootomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlBootomLayoutParams.setMargins(ResLoader.getDim(0D,"dp"), ResLoader.getDim(0D,"dp"), ResLoader.getDim(0D,"dp"), ResLoader.getDim(R.id.North));
			mAny.addView(rlBootom,rlBootomLayoutParams);
		}
	}
	// The returned root carries the whole tree. Views are reached later only through the ids set
	// above, because the local references end here.
	return mAny;
}
}
