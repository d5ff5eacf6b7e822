/*
 * Shows the VIP products the user can buy, lets them pick one and pay through the Alipay SDK, then
 * asks the server to open the VIP and returns RESULT_OK to the caller. onCreate binds the views
 * and calls getInitData, which fetches prices, tags, the agreement text and the signing keys, then
 * builds the product list and the tag flow layout. Tapping a row marks that product as checked and
 * rebuilds the adapter, and getView records the checked entity in current_buy. Once the agreement
 * box is checked, the pay button signs an order for current_buy and runs PayTask on a worker
 * thread. The result goes to mHandler, which on status 9000 calls openVipV2 with the returned
 * trade number.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.demo.Pay_Result;
import cn.rennolor.scyh_account.demo.util.Pay_OrderInfoUtil2_0;
import cn.rennolor.scyh_account.model.app.Pojo_AppModel;
import cn.rennolor.scyh_account.model.product.Pojo_EntityPrice;
import cn.rennolor.scyh_account.model.product.Pojo_EntityProductDetail;
import cn.rennolor.scyh_account.model.product.PriceInitModel;
import cn.rennolor.scyh_account.model.product.ProductEntity;
import cn.rennolor.scyh_account.model.vip.VipResponseModel;
import cn.rennolor.scyh_account.model.zfb.EntityAlipayKey;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;
import cn.rennolor.zaji.utils.DialogUtil;
import cn.rennolor.zaji.ui.activity.AppManager;
import cn.rennolor.scyh_account.utils.LibUtils;
import cn.rennolor.scyh_account.utils.MaterialCheckBox;
import cn.rennolor.scyh_account.utils.SwitchButton;
import cn.rennolor.scyh_account.utils.Utility;
import cn.rennolor.scyh_account.utils.XCFlowLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the checked-change listener for both payment-method boxes, so the two boxes behave
 * as a pair.
 */
public class LibPay extends LibBridgeActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * Product entries built from the fetched prices. Each MyProductAdapter shares this same list,
     * and MyOnclickListener changes it when the selection changes.
     */
    private List<ProductEntity> pros;
    private ListView lv;
    /**
     * A new adapter replaces this one on every row tap instead of being updated in place.
     */
    MyProductAdapter adapter;
    private CheckBox pay_cb_zfb,pay_cb_wx;
    private Button btnPay;
    /**
     * Product to be paid for. getView sets it to whichever entity has isCheck true, and
     * MyOnclickListener sets it on a tap. It stays null until the list is bound, and then payment
     * and VIP opening stop early.
     */
    private ProductEntity current_buy;
    /**
     * Detail tags for each product, keyed by the product id as a string, as refreshTagLayout reads
     * them.
     */
    private Map<String,List<Pojo_EntityProductDetail>> detailTags;
    private MaterialCheckBox mCheck;
    private TextView vip_date;
    private TextView tt_vip_date;
    /**
     * Order-signing data from the init response: app id, notify URL and private key.
     * getZfbKeyinfoV2 uses it.
     */
    private EntityAlipayKey keyApp;
    protected RelativeLayout rpay_zfb;
    protected RelativeLayout rpay_wx;
    private XCFlowLayout mFlowLayout;
    private TextView tv_agree_read_and_check,tv_user_privison;
    /**
     * Agreement text from the init response, passed to LibAgreements when the provision link is
     * tapped.
     */
    private String order_agreement;
    /**
     * Tags shown for every product, placed ahead of the selected product's detail tags.
     */
    private     List<String> tags;

    /**
     * Called after a successful payment. Sends the logged-in account id, the trade number and the
     * selected product id to vipOpen. On success it stores the returned VIP data, sets RESULT_OK
     * with the starting intent and closes. On failure it shows a one-button dialog with the server
     * message inserted into the text.
     */
    public void openVipV2(String trade_no_) {
        // Without a selected product there is no product id to send, so no request is made.
        if(current_buy == null)
        {
            return;
        }
        NetTrafficImpl netTraffic=new NetTrafficImpl(this.getInstance());
        netTraffic.vipOpen(new NetTrafficImpl.ITrafficCallback<VipResponseModel>() {
            @Override
            public void onSuccess(VipResponseModel data) {
                ScyhAccountLib.getInstance().saveVip(data);
                LibUtils .toast(getInstance(),getString(R.string.lib_open_vip_successfully));
                Intent it = getIntent();
                setResult(RESULT_OK, it);
                finish();
            }

            @Override
            public void onFailure(String message) {
                DialogUtil.singleButtomDialog(LibPay.this, getString(R.string.lib_tip), getString(R.string.lib_failed_to_open_Vip) + message +
                        getString(R.string.lib_if_paid), (di, which) -> di.dismiss());

            }
        },ScyhAccountLib.getInstance().getLoginAccountId(),trade_no_,current_buy.getId());
    }

    /**
     * Receives the result map that the pay thread posts with what = 1. It runs on the thread that
     * created the Handler, here the main thread, so the toasts and the follow-up request can touch
     * the UI.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Pay_Result payResult = new Pay_Result((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(LibPay.this, R.string.lib_payment_successful, Toast.LENGTH_SHORT).show();
                        // The result info is JSON, and the trade number sits under
                        // alipay_trade_app_pay_response. For example,
                        // {"alipay_trade_app_pay_response":{"trade_no":"T1"}} passes T1 to
                        // openVipV2.
                        JSONObject jsonObject = JSON.parseObject(resultInfo);
                        jsonObject = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                        String trade_no_ = jsonObject.getString("trade_no");
                        openVipV2(trade_no_);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(LibPay.this, R.string.lib_payment_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * A single listener serves the pay button, both payment-method rows and the provision link;
     * the view id tells them apart.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {

        @Override
        public void onMultiClick(View v) {
            if(v.getId() == btnPay.getId())
            {
                // Payment starts only once the agreement box is checked; otherwise a hint is
                // shown.
                if (mCheck.isChecked()) {
                    pay_zfb();
                } else {
                    ts(getString(R.string.lib_please_read_and_agree_first));
                }
            }
            else if(v.getId() == rpay_wx.getId())
            {
                // Tapping a row reuses onCheckedChanged to select that method and clear the other.
                onCheckedChanged(pay_cb_wx, true);
            }
            else if(v.getId() == rpay_zfb.getId())
            {
                onCheckedChanged(pay_cb_zfb, true);
            }else if(v.getId() == tv_user_privison.getId())
            {
                LibAgreements.start(getString(R.string.lib_product_purchase_instructions), order_agreement,getInstance());
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_page_pay);
        Toolbar toolBar = findViewById(R.id.toolBar); // 在Activity中获得Toolbar的引用
        setSupportActionBar(toolBar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Created empty before getInitData, so the async callback has a list to fill.
        pros = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lv_products);
        pay_cb_zfb = (CheckBox) findViewById(R.id.pay_cb_zfb);
        pay_cb_wx = (CheckBox) findViewById(R.id.pay_cb_wx);
        btnPay =(Button) findViewById(R.id.btn_pay_submit);
        rpay_zfb =(RelativeLayout) findViewById(R.id.ly_scpay_zfb);
        rpay_wx =(RelativeLayout) findViewById(R.id.ly_scpay_wx);
        rpay_zfb.setOnClickListener(onMultiClickListener);
        rpay_wx.setOnClickListener(onMultiClickListener);
       pay_cb_wx.setOnCheckedChangeListener(this);
       pay_cb_zfb.setOnCheckedChangeListener(this);

        btnPay.setOnClickListener(onMultiClickListener);

         mFlowLayout = (XCFlowLayout)findViewById(R.id.flowlayout);
        // Agreement box that the pay button checks before starting payment.
        mCheck = (MaterialCheckBox)findViewById(R.id.scb_setting_remind_alarm);
        tv_agree_read_and_check = (TextView)findViewById(R.id.tv_agree_read_and_check);
        // The request is asynchronous, so the list and tags are filled in its callback, not here.
        getInitData();

        // Makes Alipay the default method. Through the listener set above, this also clears the
        // other box.
        pay_cb_zfb.setChecked(true);
         tv_user_privison =(TextView)findViewById(R.id.use_provision);
        tv_user_privison.setOnClickListener(onMultiClickListener);
        // The label next to the agreement box switches between two texts as the box is toggled.
        mCheck.setOnCheckedChangedListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_agree_read_and_check.setText(String.format("%s[", getString(R.string.lib_I_have_read_and_agree)));
            } else {
                tv_agree_read_and_check.setText(getText(R.string.lib_read_it_first));
            }
        });
        vip_date = (TextView) findViewById(R.id.vip_date);
        tt_vip_date = (TextView) findViewById(R.id.tt_vip_date);
        // Shows the VIP expiry from data ScyhAccountLib already holds, so no network call is made
        // here.
        refreshVipFromApp();
    }

    /**
     * 为FlowLayout动态添加TextView
     */
    private void addTag2FlowLayout(String tagString){
        // Each tag is a wrap-content TextView with a 5 px margin on every side. Tags are added to
        // the flow layout in call order.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        final TextView tag = new TextView(this);
        tag.setText(tagString);
        tag.setTextColor(getResources().getColor(R.color.incircle));
        tag.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.flow_layout_tvbackground_pay, null));
        mFlowLayout.addView(tag, lp);
    }
    /**
     * 移除所有标签
     */
    private void removeAllTag(){
        mFlowLayout.removeAllViewsInLayout();
    }
    /**
     * Fetches the pay data for the current app id. On success it fills the shared fields and the
     * product list. A null body, an empty price list or a failed request all close the activity.
     */
    private void getInitData() {

        NetTrafficImpl netTraffic = new NetTrafficImpl(LibPay.this.getInstance());
        netTraffic.getPayData(new NetTrafficImpl.ITrafficCallback<PriceInitModel>() {
            @Override
            public void onSuccess(PriceInitModel data) {
                if(data != null){
                    detailTags= data.getDetailTags();
                    order_agreement = data.getOrder_agreement();
                    keyApp = data.getKeys();
                    tags = data.getTags();
                    if(data.getPrices() != null && data.getPrices().size()>0) {
                        int tag_id = 0;
                        for (Pojo_EntityPrice p : data.getPrices()) {

                            // Prices whose body contains 次 are left out of the list.
                            if (p.getBody_().contains("次")) {
                                continue;
                            }
                            ProductEntity pe = new ProductEntity();
                            // A recommended price starts checked, and its id picks the initial
                            // tags. If several are recommended, all start checked and the tags
                            // follow the last one.
                            if(p.getTuijian_() == 1)
                            {
                                tag_id = p.getId_();
                                pe.setCheck(true);
                                pe.setTuijian(true);
                            }
                            else {
                                pe.setCheck(false);
                            }
                            pe.setInfo(p.getBody_());
                            // The numbers are turned into strings by concatenation, so getView can
                            // append the currency suffix to them.
                            pe.setPrice("" + p.getPrice_());
                            pe.setDescript(p.getSubject_());
                            pe.setOldprice("" + p.getOld_price_());
                            pe.setId(p.getId_());
                            pros.add(pe);
                        }
                        adapter = new MyProductAdapter(pros);

                        lv.setAdapter(adapter);
                        // Sets the ListView height from its children so every row shows at full
                        // height.
                        Utility.setListViewHeightBasedOnChildren(lv,LibPay.this);
                        // tag_id stays 0 when no price is recommended. Then only the general tags
                        // and any detail tags stored under "0" are shown.
                        refreshTagLayout(tag_id);
                        // Returning here skips the finish call below.
                        return;
                    }
                    else
                    {
                        ts(getString(R.string.lib_no_available_vip));
                    }

                }
                // Reached for a null response or an empty price list; the page has nothing to
                // offer, so it closes.
                AppManager.getAppManager().finishActivity(LibPay.this.getInstance() );
            }

            @Override
            public void onFailure(String message) {
                // Shows the failure message, then closes, because without prices nothing can be
                // bought.
                LibUtils.toast(LibPay.this,message);
                AppManager.getAppManager().finishActivity(LibPay.this.getInstance());
            }
        },ScyhAccountLib.getInstance().getAppId());
    }
    /**
     * Shows the VIP row only when the app supports VIP. A positive vip value shows the limit as
     * is, a negative value shows it in the expired format, and zero hides the row. With no app
     * model or no stored VIP, the views keep the visibility the layout gives them.
     */
    private void refreshVipFromApp() {
        Pojo_AppModel pojoAppModel = ScyhAccountLib.getInstance().getApp();
        if (pojoAppModel != null) {
            if (pojoAppModel.getVip_support_() == 1) {
                VipResponseModel vip = ScyhAccountLib.getInstance().getVip();
                if (vip != null) {
                    if (vip.getVip() > 0) {
                        tt_vip_date.setVisibility(View.VISIBLE);
                        vip_date.setVisibility(View.VISIBLE);
                        vip_date.setText(vip.getLimit());
                    } else if (vip.getVip() < 0) {
                        tt_vip_date.setVisibility(View.VISIBLE);
                        vip_date.setVisibility(View.VISIBLE);
                        vip_date.setText(String.format(getString(R.string.lib_vip_exprired), vip.getLimit()));
                    } else {
                        tt_vip_date.setVisibility(View.GONE);
                        vip_date.setVisibility(View.GONE);
                    }
                }
            } else {
                tt_vip_date.setVisibility(View.GONE);
                vip_date.setVisibility(View.GONE);
            }
        }
    }

    /**
     * create the order info. 创建订单信息
     */
    private void getZfbKeyinfoV2() {
        // Stops before building an order when no product is selected.
        if(current_buy == null)
        {
            Toast.makeText(LibPay.this,R.string.user_select_prouduct, Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the order parameters for current_buy from the fetched app id and notify URL, then
        // signs them with the fetched key. The final string is the encoded parameters and the
        // signature joined by &.
        Map<String, String> params = Pay_OrderInfoUtil2_0.buildOrderParamMap(keyApp.getApp_id_(),false,keyApp.getNotify_url_(),current_buy);
        String orderParam = Pay_OrderInfoUtil2_0.buildOrderParam(params);
        String sign = Pay_OrderInfoUtil2_0.getSign(params, keyApp.getPrik1024_(), false);
        final String orderInfo = orderParam + "&" + sign;
        // PayTask.payV2 blocks while the payment runs, so it is called off the main thread. Its
        // result map goes back through mHandler with what = 1, the only case handleMessage acts
        // on.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(LibPay.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    private void pay_zfb() {
        getZfbKeyinfoV2();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the page.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 用通用标签和所选商品的详情标签重建FlowLayout
     *
     * @param id 商品id
     */
    private void refreshTagLayout(int id) {
        //设置TextView信息
        removeAllTag();
        // General tags come first, then one tag per detail of the product, built from name, count
        // and unit with no spaces. For example, name Data, count 10 and unit GB give Data10GB.
        List<String> typeArray = new ArrayList<>();

        if (tags != null && tags.size() > 0) {
            typeArray.addAll(tags);
        }
        // Detail tags are keyed by the id as a string, so id 3 is looked up as "3". A missing key
        // adds no detail tags.
        List<Pojo_EntityProductDetail> ets = detailTags.get(String.valueOf(id));

        if (ets != null && ets.size() > 0) {
            for (Pojo_EntityProductDetail et : ets) {
                typeArray.add(et.getName_() + et.getCount_() + et.getUnit_());

            }
        }
        for (String s : typeArray) {
            addTag2FlowLayout(s);
        }
    }

    /**
     * Keeps the two payment boxes mutually exclusive: checking one clears the other. Clearing the
     * other box calls this method again with isChecked false, which does nothing, so the calls do
     * not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == pay_cb_wx.getId()) {
                pay_cb_wx.setChecked(true);
                pay_cb_zfb.setChecked(false);
            } else if (buttonView.getId() == pay_cb_zfb.getId()) {
                pay_cb_zfb.setChecked(true);
                pay_cb_wx.setChecked(false);
            }
        }
    }

    /**
     * adapter for the product list, one SwitchButton per product
     *
     */
    public class MyProductAdapter extends BaseAdapter {

        /**
         * Maps each position to its recommended flag, filled once from isTuijian in the
         * constructor. It only drives the recommend badge, not the check state.
         */
        private HashMap<Integer, Boolean> isSelected;
        private final List<ProductEntity> products;

        /**
         * Holds the given list itself, so changes made through pros show on the next bind.
         */
        public MyProductAdapter(List<ProductEntity> data) {
            super();
            this.products = data;
            isSelected = new HashMap<Integer, Boolean>();
            // 初始化数据
            if (products != null && products.size() > 0) {
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).isTuijian()) {
                        isSelected.put(i, true);
                    } else {
                        isSelected.put(i, false);
                    }
                }
            }

        }


        @Override
        public int getCount() {
            return products != null ? products.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return products != null ? products.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through a PayHodler stored in the view tag. Binding an entity whose isCheck
         * is true also sets current_buy, so that field follows the checked row being bound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayHodler hodler = null;
            if (convertView == null) {
                convertView = View.inflate(LibPay.this, R.layout.lib_item_pay, null);
                hodler = new PayHodler(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (PayHodler) convertView.getTag();
            }
            if(products !=null) {
                ProductEntity pe = null;
                pe = products.get(position);
                hodler.tv_info.setText(pe.getInfo());
                hodler.tv_price.setText(String.format("%s元", pe.getPrice()));
                hodler.tv_oldprice.setText(String.format("%s元", pe.getOldprice()));
                // setFlags replaces all of the paint's flags with strike-through alone.
                hodler.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A position with no entry counts as not recommended.
                if (isSelected.get(position) != null ? isSelected.get(position) : false) {
                    hodler.iv_tj.setVisibility(View.VISIBLE);
                } else {

                    hodler.iv_tj.setVisibility(View.GONE);
                }
                if (pe.isCheck()) {
                    hodler.cb_check.setChecked(true);
                    current_buy = pe;
                } else {
                    hodler.cb_check.setChecked(false);
                }
                // Each bind creates a new listener that carries this row's entity and position.
                convertView.setOnClickListener(new MyOnclickListener(pe, position));
                return convertView;
            }
            return null;
        }

    }
    /**
     * onClick listener on the whole productentity view.
     */
    class MyOnclickListener implements View.OnClickListener {

        ProductEntity p;
        int pos;

        public MyOnclickListener(ProductEntity p, int position) {
            this.p = p;
            this.pos = position;
        }

        /**
         * Clears every entity's check, marks the tapped one and makes it current_buy. It then sets
         * a fresh adapter so the rows and badges are rebuilt, and refreshes the tags for the new
         * product's id.
         */
        @Override
        public void onClick(View v) {

            for (ProductEntity s : pros) {
                s.setCheck(false);

            }
            pros.get(pos).setCheck(true);
            current_buy = p;

            adapter = new MyProductAdapter(pros);// 设置list文本
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            refreshTagLayout(p.getId());


        }
    }

    /**
     * Caches the row views. When the row's switch turns on, it performs a click on the row, so the
     * switch selects the product the same way a tap does.
     */
    static class PayHodler {

        TextView tv_info;
        TextView tv_price;
        TextView tv_oldprice;
        SwitchButton cb_check;
        ImageView iv_tj;


        public PayHodler(View v) {
            tv_info = v.findViewById(R.id.pay_info);
            tv_price = v.findViewById(R.id.pay_price);
            tv_oldprice = v.findViewById(R.id.pay_oldprice);
            cb_check = v.findViewById(R.id.pay_check);
            iv_tj = v.findViewById(R.id.pay_ivtj);
            cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked)
                {
                    v.performClick();
                }
            });
        }
    }

    @Override
    public Activity getInstance() {
        return LibPay.this;
    }
}
