/*
 * Builds the card-binding step of a payment form in code and returns it as one view tree: a
 * coloured header bar with a logo button and a centred title, then a scrolling area. The scrolling
 * area holds the order summary, the card-type row, the cardholder input rows, an agreement row, a
 * notice text and a next-step button. createView creates each widget, styles it with colours,
 * drawables and sizes fetched through ResLoader, and nests it into its parent. Each parent is then
 * added to the next level up, so the order of addView calls is the order on screen. Widgets that
 * other code must fill, read or toggle are given ids, because the returned root is the one
 * reference that leaves the method. The class holds no fields, so every call builds a fresh,
 * unattached tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Holds no state, so one instance can serve any number of createView calls, and two trees built
 * from it share no views.
 */
public class sdk_step2_view_layout {
	
	 /**
	  * Uses the given context for every widget it creates, then returns the root LinearLayout for
	  * the caller to attach. Header, ScrollView, order panel, form rows, notice and button are
	  * built strictly top to bottom.
	  */
	 public View createView(Context context)
    {
        /*根容器-start*/
        RelativeLayout.LayoutParams localRelativeparam=null;
        LinearLayout RootView=new LinearLayout(context);
        RootView.setBackgroundColor(ResLoader.getColor(2130968591));
        // Vertical orientation stacks the header above the scroll area; these are the root's two
        // children.
        RootView.setOrientation(LinearLayout.VERTICAL);
        /*根容器-end*/
        /*--第一部分-start--*/
        /**
         * headPart 头部
         */
        LinearLayout headPart=new LinearLayout(context);
        // Gives the header container an id so it can be found by id in the returned tree.
        headPart.setId(R.id.credit_cancle);
        headPart.setBackgroundColor(ResLoader.getColor(R.anim.cycle_7));
        headPart.setOrientation(LinearLayout.VERTICAL);
        /**
         * titlepanel 头部 标题面板
         */
        RelativeLayout titlepanel=new RelativeLayout(context);
        titlepanel.setBackgroundColor(ResLoader.getColor(R.anim.cycle_7));
        // Sets the same horizontal inset from the R.id.left dimension with zero top and bottom
        // padding. That inset is repeated on every row below, so labels and fields in all rows
        // line up at one left edge.
        titlepanel.setPadding(ResLoader.getDim(R.id.left),ResLoader.getDim(0.0, "dp"),ResLoader.getDim(R.id.left),ResLoader.getDim(0.0, "dp"));
        /**
         * title_logo 头部 logo
         */
        ImageButton title_logo=new ImageButton(context);
        title_logo.setId(R.string.about_we);
        title_logo.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.ad));
        // One params variable is reused for every RelativeLayout child. A new instance is created
        // before each use because each addView keeps the object it is given, and changing an old
        // one would move a view already placed. Here the logo gets a fixed width and height from
        // two dimensions.
        localRelativeparam=new RelativeLayout.LayoutParams(ResLoader.getDim(R.id.bottom), ResLoader.getDim(R.id.center));
        localRelativeparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        localRelativeparam.addRule(RelativeLayout.CENTER_VERTICAL);
        title_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titlepanel.addView(title_logo, localRelativeparam);
        /**
         * title_content 头部 文字
         */
        TextView title_content;
        title_content = new TextView(context);
        title_content.setTextColor(Color.WHITE);
        title_content.setText("收银台-易极付");
        // The size from getDim is applied with the pixel unit, so the dimension is taken as
        // already converted to pixels. Passing it with SP instead would scale it a second time by
        // the font setting.
        title_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
        localRelativeparam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the title in the whole bar, not in the space to the right of the logo, so it
        // stays at the screen's middle whatever the logo's width.
        localRelativeparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titlepanel.addView(title_content,localRelativeparam);
        // The title panel and the header both take the R.id.center_horizontal height, so the panel
        // fills the header exactly.
        headPart.addView(titlepanel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.center_horizontal)));
        /**
         * 
         * 根容器-titlepanel-Linearlayout
         */
        RootView.addView(headPart,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.center_horizontal)));
        /*--第一部分-end--*/

        /**
         * 第二部分-start
         * 根容器-第二部分
         */
        ScrollView contentParent=new ScrollView(context);
        LinearLayout description = new LinearLayout(context);
        description.setOrientation(LinearLayout.VERTICAL);
        /*订单栏*/
        LinearLayout dingDanPanel=new LinearLayout(context);
        dingDanPanel.setOrientation(LinearLayout.VERTICAL);
    	//描述 描述栏
    	LinearLayout contentLayer=new LinearLayout(context);
    	contentLayer.setGravity(Gravity.CENTER_VERTICAL);
    	contentLayer.setId(R.string.xlistview_footer_hint_ready);
    	contentLayer.setBackgroundColor(ResLoader.getColor(2130968595));
    	contentLayer.setOrientation(LinearLayout.HORIZONTAL);
    	// Same horizontal inset as the header, so the summary text aligns with the title panel's
    	// content.
    	contentLayer.setPadding(ResLoader.getDim(R.id.left),ResLoader.getDim(0.0,"dp"),ResLoader.getDim(R.id.left),ResLoader.getDim(0.0,"dp"));
    	
                //描述模组1
                LinearLayout orderInfoPanel=new LinearLayout(context);
                orderInfoPanel.setOrientation(LinearLayout.VERTICAL);
                /**
                 * title 标题
                 */
                TextView orderInfo;
                orderInfo = new TextView(context);
                // Left without text here; the id is how code holding the returned root finds this
                // view to show the order description.
                orderInfo.setId(R.string.xlistview_tishi_1);
                orderInfo.setTextColor(ResLoader.getColor(R.anim.popup_exit));
                orderInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
                LinearLayout.LayoutParams local = new LinearLayout.LayoutParams(
                		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                orderInfo.setSingleLine(true);
                // Single line with middle ellipsis keeps both the start and the end of a long
                // description visible, trimming only the centre.
                orderInfo.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                orderInfoPanel.addView(orderInfo,local);
                //描述模组2
                LinearLayout orderInfoPanel2=new LinearLayout(context);
                orderInfoPanel2.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView;
                textView = new TextView(context);
                textView.setTextColor(ResLoader.getColor(R.anim.popup_exit));
                textView.setText("订单号:");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
                orderInfoPanel2.addView(textView, new LinearLayout.LayoutParams(
                		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));   
                        TextView orderId;
                        orderId = new TextView(context);
                        // Empty until filled by id. Middle ellipsis keeps the first and last
                        // characters of a long order number, which are usually the ones people
                        // compare.
                        orderId.setId(R.string.xlistview_tishi_2);
	                    orderId.setTextColor(ResLoader.getColor(R.anim.popup_exit));
	                    orderId.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
	                    LayoutParams orderIdParam = new LinearLayout.LayoutParams(
                        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	                    orderId.setSingleLine(true);
	                    orderId.setEllipsize(TextUtils.TruncateAt.MIDDLE);
	                    orderInfoPanel2.addView(orderId,orderIdParam);
                orderInfoPanel.addView(orderInfoPanel2, new LinearLayout.LayoutParams(
                		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                //汇率模组
	           LinearLayout priceRate_panel=new LinearLayout(context);
	           // The exchange-rate line gets its own id so it can be shown or hidden as one unit.
	           priceRate_panel.setId(R.string.credit_content);
               /**
                * 费率控件
                */
               TextView txtrate;
               txtrate = new TextView(context);
               txtrate.setId(R.string.zhuan_content);
               txtrate.setTextColor(ResLoader.getColor(R.anim.popup_exit));
               // Placeholder amount that stays on screen until code replaces it through the view's
               // id.
               txtrate.setText("$0.00");
               txtrate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
               local = new LinearLayout.LayoutParams(
            		   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
             priceRate_panel.addView(txtrate,local);
             
            		 TextView textcontent;
            		 textcontent = new TextView(context);
            		 // Uses a raw numeric id rather than an R constant; keep it as written, since
            		 // any lookup elsewhere must use the same number.
            		 textcontent.setId(2131230756);
	                 textcontent.setTextColor(ResLoader.getColor(R.anim.popup_exit));
	                 textcontent.setText("汇率：");
	                 textcontent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
	                 LinearLayout.LayoutParams local_textcontent = new LinearLayout.LayoutParams(
                     		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	                 // The left margin separates the rate label from the amount before it; the
	                 // other three sides use a zero dp dimension.
	                 local_textcontent.setMargins(ResLoader.getDim(R.id.collection_di), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
                     priceRate_panel.addView(textcontent, local_textcontent); 
                     
                     TextView txtUnit;
                     txtUnit = new TextView(context);
                     txtUnit.setId(R.id.tvRate);
                     txtUnit.setTextColor(ResLoader.getColor(R.anim.popup_exit));
                     // Starts empty so the row shows just the amount and the label until a rate
                     // value is set through the tvRate id.
                     txtUnit.setText("");
                     txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
                     local = new LinearLayout.LayoutParams(
                  		   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                     priceRate_panel.addView(txtUnit,local);
                     local = new LinearLayout.LayoutParams(
                       		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                      // GONE, not INVISIBLE, so the rate line takes no space. The order panel
                      // stays two lines tall until some code makes this line visible.
                      priceRate_panel.setVisibility(View.GONE);
                     orderInfoPanel.addView(priceRate_panel,local);
               // A zero base width with weight 3 pairs with the price column's weight 2, so the
               // two share the row's width 3 to 2. With 500 px left after padding, this column
               // gets 300 px and the price column 200 px.
               contentLayer.addView(orderInfoPanel,new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT, 3));            
                
               //描述模组3
               RelativeLayout orderInfoPanel3=new RelativeLayout(context);         
               /**
                * 价格控件
                */
               TextView symbol;
               symbol = new TextView(context);
               symbol.setId(R.id.tvRmb);
               symbol.setTextColor(ResLoader.getColor(R.anim.popup_exit));
               // Placeholder price shown until it is set through the tvRmb id; the larger title
               // text size makes the amount stand out.
               symbol.setText("￥0.00");
               symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
               localRelativeparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
               // Right-aligned and vertically centred inside its 2/5 column, so the price hugs the
               // row's right padding.
               localRelativeparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
               localRelativeparam.addRule(RelativeLayout.CENTER_VERTICAL);
               orderInfoPanel3.addView(symbol,localRelativeparam);
               //描述模组3--end
               contentLayer.addView(orderInfoPanel3,new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),LayoutParams.WRAP_CONTENT,2));  
               // The summary row gets a fixed height from the R.id.right dimension rather than
               // wrapping, so the two or three text lines must fit inside it.
               dingDanPanel.addView(contentLayer,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.right)));

               View lineTop;
               lineTop = new View(context);
               lineTop.setBackgroundColor(ResLoader.getColor(2130968594));
               // A 1 dp high view with a background colour serves as a horizontal rule across the
               // full width.
               dingDanPanel.addView(lineTop,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
               
               View lineBottom;
               lineBottom = new View(context);
               lineBottom.setBackgroundColor(ResLoader.getColor(2130968594));
               local = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
               // The top margin on this second rule leaves a gap after the first one. The
               // container's background shows through the gap as a spacer band between the summary
               // and the card section.
               local.setMargins(ResLoader.getDim(0.0,"dp"),ResLoader.getDim(R.id.collection_aboutbt),ResLoader.getDim(0.0,"dp"),ResLoader.getDim( 0.0,"dp"));
               dingDanPanel.addView(lineBottom,local);
      
      /**
       * 绑定银行卡界面
       * 描述卡类型
       * 
       */
      LinearLayout bankType=new LinearLayout(context);
        	// Every form row centres its children vertically so the label and the value share a
        	// baseline area inside the fixed row height.
        	bankType.setGravity(Gravity.CENTER_VERTICAL);
        	bankType.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
        	bankType.setOrientation(LinearLayout.HORIZONTAL);
        	bankType.setPadding(ResLoader.getDim(R.id.left),ResLoader.getDim(0.0,"dp"),ResLoader.getDim(R.id.left),ResLoader.getDim(0.0,"dp"));
        	/**
        	 * titlebk 文字描述 卡类型
        	 */
        	TextView titlebk=new TextView(context);
        	titlebk.setText("卡类型");
        	titlebk.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
        	// The label column takes weight 2 against the value column's weight 9. With 1100 px of
        	// row width after padding, the label gets 200 px and the value 900 px. Every input row
        	// below uses the same 2 to 9 split, so their fields start at one x position.
        	bankType.addView(titlebk,new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),LayoutParams.WRAP_CONTENT,2));
        	
        	RelativeLayout payRel;
        		payRel=new RelativeLayout(context);
        		/**
        		 * 卡类型 的文字
        		 */
        		TextView cardTxt;
        		cardTxt=new TextView(context);
        		// Card-type text is empty here and filled by id. Its id doubles as the anchor for
        		// the RIGHT_OF rule on the next view, so the two must stay equal.
        		cardTxt.setId(R.string.conn_error);
        		cardTxt.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
        		cardTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
            	 localRelativeparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            	 localRelativeparam.setMargins(ResLoader.getDim(R.id.collection_di), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
                 payRel.addView(cardTxt, localRelativeparam);
                 
                 TextView pay;
                  pay = new TextView(context);
                  pay.setId(R.string.protocol_title);
                  pay.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                  pay.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                  localRelativeparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                  // Places this text just right of cardTxt. If the id here and cardTxt's id
                  // drifted apart, the rule would find no sibling and this view would sit at the
                  // left edge over cardTxt.
                  localRelativeparam.addRule(RelativeLayout.RIGHT_OF, R.string.conn_error);
                  // An 8.5 dp gap separates it from the card-type text; fractional dp values are
                  // passed to getDim as doubles.
                  localRelativeparam.setMargins(ResLoader.getDim(8.5,"dp"), ResLoader.getDim(0.0,"dp"), ResLoader.getDim(0.0,"dp"), ResLoader.getDim(0.0,"dp"));
                  payRel.addView(pay, localRelativeparam);
                  
                  TextView protocolTxt;
                  protocolTxt = new TextView(context);
                  protocolTxt.setId(R.string.protocol_bottom);
                  protocolTxt.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                  protocolTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                  localRelativeparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                  // Pinned to the right edge of the value column, independent of the two texts on
                  // the left.
                  localRelativeparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                  payRel.addView(protocolTxt, localRelativeparam);
           bankType.addView(payRel,new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),LayoutParams.WRAP_CONTENT,9));
           // Every form row uses the R.id.collection_limit_txt height, so changing that dimension
           // resizes all rows together.
           dingDanPanel.addView(bankType,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collection_limit_txt)));

        View lineTop2;
        lineTop2 = new View(context);
        lineTop2.setBackgroundColor(ResLoader.getColor(2130968594));
        dingDanPanel.addView(lineTop2,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

        
        TextView bindingbk2;
        bindingbk2 = new TextView(context);
        // Section heading between two rules. Its horizontal padding matches the rows, and equal
        // top and bottom margins from one dimension centre it in its band.
        bindingbk2.setTextColor(ResLoader.getColor(2130968596));
        bindingbk2.setText("请填写银行预留信息");
        bindingbk2.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
        bindingbk2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
        LinearLayout.LayoutParams local2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        local2.setMargins(ResLoader.getDim(0.0,"dp"), ResLoader.getDim(R.id.collection_dayLimit), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.collection_dayLimit));
        dingDanPanel.addView(bindingbk2,local2);
        
        View lineBottom2;
        lineBottom2 = new View(context);
        lineBottom2.setBackgroundColor(ResLoader.getColor(2130968594));
        dingDanPanel.addView(lineBottom2,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
           
            LinearLayout userName;
                userName = new LinearLayout(context);
                userName.setGravity(Gravity.CENTER_VERTICAL);
                userName.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
                userName.setOrientation(LinearLayout.HORIZONTAL);
                userName.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
                TextView userName_txt;
                userName_txt = new TextView(context);
                userName_txt.setText("姓名");
                userName_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                userName.addView(userName_txt, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,2));
                EditText txtName;
                txtName = new EditText(context);
                // The etName id is how submitting code reads the holder's name from the returned
                // tree.
                txtName.setId(R.id.etName);
                // NEXT makes the keyboard's action key move focus on to the ID number field
                // instead of closing the keyboard.
                txtName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                txtName.setInputType(InputType.TYPE_CLASS_TEXT);
                // Clearing the default EditText background removes its underline and padding, so
                // the field blends into the white row and its text aligns with the label.
                txtName.setBackgroundDrawable(null);
                txtName.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                txtName.setHintTextColor(ResLoader.getColor(2130968596));
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                // The hint colour is lighter than the typed text colour, so an empty field reads
                // differently from a filled one.
                txtName.setHint("持卡人姓名");         
                userName.addView(txtName, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,9));
             dingDanPanel.addView(userName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim( R.id.collection_limit_txt)));
             
             View divider;
             divider = new View(context);
             divider.setBackgroundColor(ResLoader.getColor(2130968594));
             dingDanPanel.addView(divider,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

              LinearLayout idcard;
               idcard = new LinearLayout(context);
               idcard.setGravity(Gravity.CENTER_VERTICAL);
               idcard.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));

               idcard.setOrientation(LinearLayout.HORIZONTAL);
               idcard.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
               TextView idcard_txt;
               idcard_txt = new TextView(context);
               idcard_txt.setText("证件号");
               idcard_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
               idcard.addView(idcard_txt, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,2));
               EditText txtcard;
               txtcard = new EditText(context);
               // Only digits and an upper-case X are accepted, the last character some identity
               // numbers carry as a check digit.
               txtcard.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));
               txtcard.setId(R.id.etIdNo);
               txtcard.setImeOptions(EditorInfo.IME_ACTION_NEXT);
               // setRawInputType runs after setKeyListener and changes only the keyboard type the
               // input method is asked for, leaving the digit filter in place. The keyboard
               // therefore shows letters so X can be typed, while other characters are still
               // rejected.
               txtcard.setRawInputType(InputType.TYPE_CLASS_TEXT);
               txtcard.setBackgroundDrawable(null);
               txtcard.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
               txtcard.setHintTextColor(ResLoader.getColor(2130968596));
               txtcard.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
               txtcard.setHint("身份证号"); 
               idcard.addView(txtcard, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,9));           
            dingDanPanel.addView(idcard,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim( R.id.collection_limit_txt)));


            View divider2;
            divider2 = new View(context);
            divider2.setBackgroundColor(ResLoader.getColor(2130968594));
            // Two rules follow. The second has a top margin, so the gap between them forms a
            // spacer band separating the identity block from the phone and card-detail block.
            dingDanPanel.addView(divider2,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

            View lineBottom3;
            lineBottom3 = new View(context);
            lineBottom3.setBackgroundColor(ResLoader.getColor(2130968594));
            local = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
            local.setMargins(ResLoader.getDim(0.0,"dp"),ResLoader.getDim(R.id.collection_aboutbt),ResLoader.getDim(0.0,"dp"),ResLoader.getDim( 0.0,"dp"));
            dingDanPanel.addView(lineBottom3,local);
            /**
             * 手机号
             */
            LinearLayout userTel;
            userTel = new LinearLayout(context);
            userTel.setGravity(Gravity.CENTER_VERTICAL);
            userTel.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
            
            userTel.setOrientation(LinearLayout.HORIZONTAL);
            userTel.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
            TextView userTel_txt;
            userTel_txt = new TextView(context);
            userTel_txt.setText("手机号");
            userTel_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
            userTel.addView(userTel_txt, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,2));
            EditText txtTel;
            txtTel = new EditText(context);
            // Limits entry to the ten digits, with no plus sign, spaces or dashes.
            txtTel.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            txtTel.setId(R.id.etMobile);
            // DONE makes the action key close the keyboard rather than move focus to the expiry
            // field below.
            txtTel.setImeOptions(EditorInfo.IME_ACTION_DONE);
            txtTel.setInputType(InputType.TYPE_CLASS_NUMBER);
            txtTel.setBackgroundDrawable(null);
            txtTel.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
            txtTel.setHintTextColor(ResLoader.getColor(2130968596));
            txtTel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
            txtTel.setHint("银行预留手机号");
            userTel.addView(txtTel, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,9));
            dingDanPanel.addView(userTel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim( R.id.collection_limit_txt)));

            View divider3;
            divider3 = new View(context);
            divider3.setBackgroundColor(ResLoader.getColor(2130968594));
            dingDanPanel.addView(divider3,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
            /**
                     有效期
             */
            LinearLayout utilDate;
                utilDate = new LinearLayout(context);
                utilDate.setGravity(Gravity.CENTER_VERTICAL);
                // The whole expiry row, label included, carries an id, so it can be hidden or
                // shown as one unit rather than only the field.
                utilDate.setId(R.id.llValidTime);
                utilDate.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
                utilDate.setOrientation(LinearLayout.HORIZONTAL);
                utilDate.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
                TextView utilDate_txt;
                utilDate_txt = new TextView(context);
                utilDate_txt.setText("有效期");
                utilDate_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                utilDate.addView(utilDate_txt, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,2));
                EditText txtdate;
                txtdate = new EditText(context);
                txtdate.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));
                // The field's id is looked up by code that reads the expiry value.
                txtdate.setId(R.string.xlistview_header_hint_loading);
                txtdate.setImeOptions(EditorInfo.IME_ACTION_DONE);
                txtdate.setInputType(InputType.TYPE_CLASS_NUMBER);
                txtdate.setBackgroundDrawable(null);
                txtdate.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                txtdate.setHintTextColor(ResLoader.getColor(2130968596));
                txtdate.setText("");
                txtdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                // The hint asks for the expiry typed as four digits without the slash, so a card
                // showing 03/13 is entered as 0313.
                txtdate.setHint("卡正面有效期，如03/13就输入0313");
                utilDate.addView(txtdate, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,9));
            dingDanPanel.addView(utilDate,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim( R.id.collection_limit_txt)));

            LinearLayout moneyLine;
            moneyLine= new LinearLayout(context);
            // The CVN2 block is wrapped with its own top and bottom rules under one id, so hiding
            // it removes the row and both rules together. Because the wrapper's height wraps its
            // content, hiding it leaves no gap.
            moneyLine.setId(R.id.llcvv);
            moneyLine.setOrientation(LinearLayout.VERTICAL);
                    View moneyLine2;
                    moneyLine2 = new View(context);
                    moneyLine2.setBackgroundColor(ResLoader.getColor(2130968594));
                    moneyLine.addView(moneyLine2,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
                            LinearLayout creditDate;
                        creditDate = new LinearLayout(context);
                        creditDate.setGravity(Gravity.CENTER_VERTICAL);
                        creditDate.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
                        creditDate.setOrientation(LinearLayout.HORIZONTAL);
                        creditDate.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
                        TextView creditDate_txt;
                        creditDate_txt = new TextView(context);
                        creditDate_txt.setText("CVN2");
                        creditDate_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                        creditDate.addView(creditDate_txt, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,2));
                        EditText moneyEdit;
                        moneyEdit = new EditText(context);
                        // The etcvv id is how code reads the security code; no length limit is set
                        // here.
                        moneyEdit.setId(R.id.etcvv);
                        moneyEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        moneyEdit.setBackgroundDrawable(null);
                        moneyEdit.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                        moneyEdit.setHintTextColor(ResLoader.getColor(2130968596));
                        moneyEdit.setText("");
                        moneyEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                        // The hint allows three or four digits, so any length check must accept
                        // both.
                        moneyEdit.setHint("银行卡背面末三位或四位数字");
                        creditDate.addView(moneyEdit, new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LayoutParams.WRAP_CONTENT,9));
            moneyLine.addView(creditDate,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim( R.id.collection_limit_txt)));
            View moneyLine3;
            moneyLine3 = new View(context);
            moneyLine3.setBackgroundColor(ResLoader.getColor(2130968594));
            moneyLine.addView(moneyLine3,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
        dingDanPanel.addView(moneyLine,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        /**
         * 协议栏
         */
        RelativeLayout finish;
        finish = new RelativeLayout(context);
        // The agreement row is clickable, so it can report taps to a listener set elsewhere
        // through this numeric id.
        finish.setId(2131230776);
        finish.setClickable(true);
        finish.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
        	/**
        	 * txt_show to 协议 
        	 */
        	TextView txt_show;
        	txt_show=new TextView(context);
	        txt_show.setBackgroundDrawable(null);
	        txt_show.setTextColor(ResLoader.getColor(R.anim.popup_exit));
	        txt_show.setText("查看快捷支付服务协议");
	        txt_show.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
	        localRelativeparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        // LEFT_OF names the same numeric id the tick icon receives below. RelativeLayout
	        // resolves rules at layout time, so the icon being added after this text does not
	        // matter, but the two numbers must match.
	        localRelativeparam.addRule(RelativeLayout.LEFT_OF, 2131230777);
	        localRelativeparam.addRule(RelativeLayout.CENTER_VERTICAL);
	        // The right margin keeps a gap between the agreement text and the tick icon.
	        localRelativeparam.setMargins(ResLoader.getDim(0.0,"dp"), ResLoader.getDim(0.0,"dp"), ResLoader.getDim(R.id.collection_money_edit), ResLoader.getDim(0.0,"dp"));
	        finish.addView(txt_show, localRelativeparam);
    	/**
    	 * 勾选图标
    	 */
		ImageView agree;
			agree = new ImageView(context);
			agree.setId(2131230777);
			// The icon is set as the image content, not the background, and sized by two fixed
			// dimensions.
			agree.setImageDrawable(ResLoader.getDrawable(R.drawable.agree_icon));
			localRelativeparam = new RelativeLayout.LayoutParams(
			        ResLoader.getDim(R.id.collection_cardNo_txt),
			        ResLoader.getDim(R.id.collection_uname_txt));
			localRelativeparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Pinned right and vertically centred, it anchors the agreement text that sits to its
			// left.
			localRelativeparam.addRule(RelativeLayout.CENTER_VERTICAL);
			finish.addView(agree, localRelativeparam);
		dingDanPanel.addView(finish,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collection_limit_txt)));

        // The whole form block is added first, so the notice and the button come after it inside
        // the scroll content.
        description.addView(dingDanPanel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        TextView attention;
          attention = new TextView(context);
          attention.setId(R.id.tvCardInfo);
          attention.setTextColor(ResLoader.getColor(2130968597));
          // The notice text comes from ResLoader.getString rather than a literal; the tvCardInfo
          // id lets code change it later.
          attention.setText(ResLoader.getString(R.color.viewfinder_laser));
          attention.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
          attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
          local = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
          local.setMargins(ResLoader.getDim(0.0,"dp"),ResLoader.getDim(R.id.collection_banke),ResLoader.getDim( 0.0,"dp"), ResLoader.getDim(0.0,"dp"));
         description.addView(attention,local);
      	
        Button nextStep_bt;
          nextStep_bt = new Button(context);
          nextStep_bt.setId(R.string.xlistview_footer_hint_normal);
          // The button gets a flat colour background, which replaces the platform's default button
          // drawable and its pressed-state look.
          nextStep_bt.setBackgroundColor(ResLoader.getColor(2130968592));
          nextStep_bt.setTextColor(ResLoader.getColor(R.anim.translate_right_to_left));
          nextStep_bt.setText("下一步");
          nextStep_bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
          local = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.West));
          // Side margins use the same R.id.left inset as the rows, so the button lines up with the
          // form's edges.
          local.setMargins(ResLoader.getDim(R.id.left), ResLoader.getDim(R.id.collect_free_txt), ResLoader.getDim(R.id.left), ResLoader.getDim( 0.0,"dp"));
          description.addView(nextStep_bt,local);
          // ScrollView is a FrameLayout, so its child takes FrameLayout params. The content keeps its
          // own height and scrolls when it is taller than the view.
          contentParent.addView(description,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
          /**
           * contentParent 内容部分
           */
          RootView.addView(contentParent,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
          
        // The tree is returned unattached. The ScrollView was added with wrap height under a
        // vertical LinearLayout, so it is measured against the height left below the header, and a
        // tall form scrolls instead of running off the screen.
        return RootView;
    }
}
