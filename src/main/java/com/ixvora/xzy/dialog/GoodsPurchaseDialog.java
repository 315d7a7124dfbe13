/*
 * Shows a bottom-anchored purchase sheet for one product, built from a GoodsDetail that supplies
 * up to three attribute groups, each rendered as a wrapping row of chips through its own
 * StockAdapter. Tapping a chip records that group's value and field, rewrites the hint line,
 * raises exactly one of three "which group changed" flags, and asks GoodsInventoryRequest for
 * inventory using every current selection. onRequestSuccess reads those flags to rebuild the other
 * two chip lists and to refresh stock, price and image, then sets inventoryLoaded. The quantity
 * lives both in the quantity field and in the number EditText, kept within 1..stock by the
 * plus/minus listener, the focus listener and a keyboard-hidden layout check. Confirming writes a
 * single PayBean into the application's pay list and opens ComfirmOrderActivity. Callers construct
 * the dialog (which builds everything), call showDialog, and end with dismissDialog.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.bean.GoodsInventory;
import com.ixvora.xzy.bean.KuCunBean;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.AddCartRequest;
import com.ixvora.xzy.request.GoodsInventoryRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.activity.ComfirmOrderActivity;
import com.ixvora.xzy.ui.widget.FlowLayoutManager;
import com.ixvora.xzy.ui.widget.SpaceItemDecoration;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.adapter.StockAdapter;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.LinkedList;
import java.util.List;

/**
 * Bottom-sheet dialog for choosing up to three spec attributes and a quantity before placing an
 * order. It registers itself on RxBus when built, and unregisters in dismissDialog(), or when
 * the dialog is cancelled.
 */
public class GoodsPurchaseDialog implements ClickListener,BaseDataView{
    /**
     * Inflates the layout, creates the Dialog, resolves colors in the quantity watcher, and starts
     * ComfirmOrderActivity, so it must be able to start activities.
     */
    private Context context;
    int rxCode;
    private View dialogView;
    private Dialog dialog;
    ScrollView scrollView;
    ImageView headIv;
    TextView moneyTv;
    TextView money2Tv;
    TextView numTv;
    TextView hintTv;
    TextView addTv;
    TextView subTv;
    EditText numberEdit;
    RecyclerView v1Tag;
    RecyclerView v2Tag;
    RecyclerView v3Tag;
    TextView v3Title;
    TextView v2Title;
    TextView v1Title;
    /**
     * The values start as "" so that the TextUtils.isEmpty checks treat an untouched group as
     * unselected. Only the chip click handlers assign them.
     */
    String attr1Value="";
    String attr2Value="";
    String attr3Value="";
    /**
     * The count used for the order's number and amount. Only the plus/minus listener and the
     * keyboard-hidden layout callback change it. Text typed into numberEdit reaches it only
     * through that layout callback.
     */
    int quantity=1;
    TextView bottomTv;
    ImageView closeIv;
    GoodsDetail goodsDetail;
    /**
     * These hold the chip models for the three groups. onRequestSuccess swaps in new lists and
     * hands them to the adapters, so each field stays the same instance its adapter shows, and the
     * click handlers clear checks on the right chips.
     */
    private LinkedList<KuCunBean> list1;
    private LinkedList<KuCunBean> list2;
    private LinkedList<KuCunBean> list3;
    StockAdapter adapter1;
    StockAdapter adapter2;
    StockAdapter adapter3;
    /**
     * The bean of the chip last tapped in each group, assigned in the adapter click handlers.
     */
    KuCunBean selected1;
    KuCunBean selected2;
    KuCunBean selected3;
    /**
     * These are seeded in initViews from the first entry of each group, then overwritten from the
     * tapped bean. The field names are the keys sent to getGoodsInventory2, and the names feed the
     * hint text.
     */
    String attr1Name;
    String attr2Name;
    String attr3Name;
    String attr1Field;
    String attr2Field;
    String attr3Field;
    /**
     * Matched against the tag in onRequestSuccess to select the add-to-cart branch.
     */
    String addCartTag="addCar";
    /**
     * Read only in the add-to-cart success branch. It decides between opening order confirmation
     * and showing a toast.
     */
    boolean isPay=false;//是否支付
    AddCartRequest detailCallback;//添加购物车
    RelativeLayout rootLayout;//用来判断键盘是否隐藏
    /**
     * Built with inventoryTag and this as its view, so its results come back through
     * onRequestSuccess and onRequestError carrying that tag.
     */
    GoodsInventoryRequest presenter;//获取库存
    String inventoryTag="getGoodsInventory";//库存tag
    /**
     * Each chip handler sets all three flags, so after any tap exactly one is true.
     * onRequestSuccess uses it to know which group's list to keep and which two to rebuild.
     */
    boolean firstAttrSelected=false;//商品规格属性1选中
    boolean secondAttrSelected=false;//商品规格属性2选中
    boolean thirdAttrSelected=false;//商品规格属性3选中
    private String thumbUrl;//商品图片
    /**
     * The upper bound for quantity. It starts from goodsDetail's amount and is replaced by each
     * inventory response. If the amount is empty it stays 0, and then every positive count counts
     * as out of range.
     */
    int stock;//库存
    /**
     * The unit price that Double.parseDouble reads when the PayBean is built. It stays "0" until
     * an inventory response arrives with a non-empty goods list.
     */
    private String priceText="0";
    /**
     * Only onRequestSuccess sets this, and nothing here sets it back to false. After the first
     * response, confirm is therefore not blocked while a later query is still pending.
     */
    boolean inventoryLoaded=false;//库存是否查询过，如果查过则可以支付
    /**
     * The id of the first goods entry in the latest inventory response that had goods. It is null
     * until one arrives and is copied into the PayBean.
     */
    private String goodsAttrId;
    /**
     * All view construction and the RxBus registration happen here through initViews, so a built
     * instance is registered even if showDialog is never called.
     */
    public GoodsPurchaseDialog(Context mContext,int rxCode, GoodsDetail goodsDetail,boolean isPay){
        this.context=mContext;
        this.rxCode=rxCode;
        this.goodsDetail=goodsDetail;
        this.isPay=isPay;
        initViews();

    }

    /**
     * Steps run in order: presenter and RxBus first, then view lookup, title and hint setup,
     * adapters with click handlers, chip lists, price spans, then listeners. The adapters must
     * exist before the lists are filled, because the filling code calls setList on them.
     */
    private void initViews() {

        presenter=new GoodsInventoryRequest(inventoryTag,this);//获取库存
        // Paired with the unregister calls in the cancel listener below and in dismissDialog.
        RxBus.getDefault().register(this);
        dialog = new Dialog(context, R.style.dialogTancStyle);//dialog设置style
        // Back-key or outside-touch cancellation does not go through dismissDialog, so this
        // listener is what unregisters in that path.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                RxBus.getDefault().unregister(GoodsPurchaseDialog.this);
            }
        });
        // Inflated with no parent. It is attached to the dialog only in showDialog.
        dialogView = LinearLayout.inflate(context, R.layout.dialog_add_car, null);
        closeIv=dialogView.findViewById(R.id.close_iv);
        rootLayout=dialogView.findViewById(R.id.rl);
        headIv=dialogView.findViewById(R.id.head_iv);
        moneyTv=dialogView.findViewById(R.id.money_tv);
        money2Tv=dialogView.findViewById(R.id.money2_tv);
        numTv=dialogView.findViewById(R.id.num_tv);
        hintTv=dialogView.findViewById(R.id.hint_tv);
        addTv=dialogView.findViewById(R.id.add_tv);
        subTv=dialogView.findViewById(R.id.sub_tv);
        numberEdit=dialogView.findViewById(R.id.num_et);
        v1Tag=dialogView.findViewById(R.id.v1_tag);
        v2Tag=dialogView.findViewById(R.id.v2_tag);
        v3Tag=dialogView.findViewById(R.id.v3_tag);
        v3Title=dialogView.findViewById(R.id.v3_title);
        v2Title=dialogView.findViewById(R.id.v2_title);
        v1Title=dialogView.findViewById(R.id.v1_title);
        bottomTv=dialogView.findViewById(R.id.bottom_tv);
        scrollView=dialogView.findViewById(R.id.scrollView);
        BackgroundUtils.setRoundedGradientBackground(bottomTv,0,0,0,0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
        // Both quantity buttons share the QuantityClickListener logic, which reads these tags to
        // tell increment from decrement.
        addTv.setTag("+");
        subTv.setTag("-");
        // When present, the amount must be an integer string, because it is parsed directly. When
        // it is empty, stock stays 0.
        if(!TextUtils.isEmpty(goodsDetail.getAmount())){
            stock=Integer.parseInt(goodsDetail.getAmount());
        }
        numTv.setText("剩余"+goodsDetail.getAmount()+"件");
        // The checks go from the largest case down, and each confirms that get(0) exists in every
        // group it reads. Example: groups named Color and Size give "请选择 Color Size". Groups after
        // the third never appear.
        if (goodsDetail.getAttributes_amount().size() >= 3&&goodsDetail.getAttributes_amount().get(0).size()>0
                &&goodsDetail.getAttributes_amount().get(1).size()>0
                &&goodsDetail.getAttributes_amount().get(2).size()>0){
            hintTv.setText("请选择 "+goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name()+" "+goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name()+ " "+goodsDetail.getAttributes_amount().get(2).get(0).getAttr_name());
        }else if (goodsDetail.getAttributes_amount().size() >= 2&&goodsDetail.getAttributes_amount().get(0).size()>0
                &&goodsDetail.getAttributes_amount().get(1).size()>0){
            hintTv.setText("请选择 "+goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name()+" "+goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name());

        }else if (goodsDetail.getAttributes_amount().size() >= 1&&goodsDetail.getAttributes_amount().get(0).size()>0){
            hintTv.setText("请选择 "+goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name());
        }
        // Minus starts disabled because quantity starts at 1. afterTextChanged re-enables it once
        // the field holds more than 1.
        subTv.setEnabled(false);
        // A group's title and chip row are shown only if the group exists and is non-empty. Its
        // name and field are seeded from the first entry so that the hint and the inventory query
        // have keys before any tap.
        if(goodsDetail.getAttributes_amount().size()>=1&&goodsDetail.getAttributes_amount().get(0).size()>0) {
             attr1Name = goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name();
             attr1Field=goodsDetail.getAttributes_amount().get(0).get(0).getAttr_field();
             v1Title.setText(goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name());
            v1Title.setVisibility(View.VISIBLE);
            v1Tag.setVisibility(View.VISIBLE);
        }else {
            v1Title.setVisibility(View.GONE);
            v1Tag.setVisibility(View.GONE);
        }
        if(goodsDetail.getAttributes_amount().size()>=2&&goodsDetail.getAttributes_amount().get(1).size()>0) {
             attr2Name = goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name();
             attr2Field=goodsDetail.getAttributes_amount().get(1).get(0).getAttr_field();
             v2Title.setText(goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name());
            v2Title.setVisibility(View.VISIBLE);
            v2Tag.setVisibility(View.VISIBLE);
        }else {
            v2Title.setVisibility(View.GONE);
            v2Tag.setVisibility(View.GONE);
        }
        if(goodsDetail.getAttributes_amount().size()>=3&&goodsDetail.getAttributes_amount().get(2).size()>0) {
             attr3Name = goodsDetail.getAttributes_amount().get(2).get(0).getAttr_name();
             attr3Field=goodsDetail.getAttributes_amount().get(2).get(0).getAttr_field();
             v3Title.setText(goodsDetail.getAttributes_amount().get(2).get(0).getAttr_name());
            v3Title.setVisibility(View.VISIBLE);
            v3Tag.setVisibility(View.VISIBLE);
        }else {
            v3Title.setVisibility(View.GONE);
            v3Tag.setVisibility(View.GONE);
        }

        // Handles taps in group 1: it makes the tapped chip the only checked one, stores its name,
        // field and value, redraws, recomputes the hint, marks group 1 as the changed group, and
        // queries inventory.
        adapter1=new StockAdapter(context, new ClickListener() {
            @Override
            public void onClick2(View v, Object data) {
                KuCunBean bean = (KuCunBean) data;
                // This walks the list1 field, which is the same instance given to adapter1, so the
                // adapter redraws the cleared checks.
                for(int i=0;i<list1.size();i++){
                    list1.get(i).setCheck(false);
                }
                bean.setCheck(true);
                selected1=bean;
                attr1Name = bean.getAttrName();
                attr1Field=bean.getAttrField();
                attr1Value = bean.getName();
                adapter1.notifyDataSetChanged();
                // The hint is rebuilt from all three values. Each existing group with an empty
                // value appends its name. Example: value 1 is "Red", group 2 exists and is empty,
                // so the text is "请选择 Size". If nothing was appended, the text stays exactly "请选择"
                // and the 已选 form is shown instead, e.g. 已选 "Red" "XL" .
                String tipText="请选择";
                if(TextUtils.isEmpty(attr1Value)&&goodsDetail.getAttributes_amount().size()>=1&&goodsDetail.getAttributes_amount().get(0).size()>0)tipText+=" "+attr1Name;
                if(TextUtils.isEmpty(attr2Value)&&goodsDetail.getAttributes_amount().size()>=2&&goodsDetail.getAttributes_amount().get(1).size()>0)tipText+=" "+attr2Name;
                if(TextUtils.isEmpty(attr3Value)&&goodsDetail.getAttributes_amount().size()>=3&&goodsDetail.getAttributes_amount().get(2).size()>0)tipText+=" " +attr3Name;
                if(TextUtils.equals(tipText,"请选择")){
                    hintTv.setText("已选 " + ((TextUtils.isEmpty(attr1Value)) ? "" : ("\"" +attr1Value + "\"" + " ")) +
                            ((TextUtils.isEmpty(attr2Value)) ? "" : ("\"" +attr2Value + "\"" + " " )) +
                            ((TextUtils.isEmpty(attr3Value)) ? "" : ("\"" +attr3Value + "\"" + " "))
                    );
                }else {
                    hintTv.setText(tipText);
                }

                // onRequestSuccess reads these flags to know that group 1 changed. It keeps list1
                // and rebuilds list2 and list3.
                firstAttrSelected=true;//第一规格属性已点击
                secondAttrSelected=false;
                thirdAttrSelected=false;
                // The last argument names the field that just changed. Untouched groups pass "" as
                // their value together with their seeded field.
                presenter.getGoodsInventory2(goodsDetail.getId(),attr1Field,attr1Value,attr2Field,attr2Value,attr3Field,attr3Value,attr1Field);//读取库存


            }
        });
        // FlowLayoutManager wraps chips onto new lines, and SpaceItemDecoration(10) spaces them.
        // Each RecyclerView gets one decoration, because initViews runs once per instance.
        FlowLayoutManager manager1 = new FlowLayoutManager();
        v1Tag.addItemDecoration(new SpaceItemDecoration(10));
        v1Tag.setLayoutManager(manager1);
        v1Tag.setAdapter(adapter1);

        // The same steps for group 2: it clears list2, stores the name, field and value for group
        // 2, and raises only secondAttrSelected, so the response rebuilds list1 and list3.
        adapter2=new StockAdapter(context, new ClickListener() {
            @Override
            public void onClick2(View v, Object data) {

                KuCunBean bean = (KuCunBean) data;
                for(int i=0;i<list2.size();i++){
                    list2.get(i).setCheck(false);
                }
                bean.setCheck(true);
                selected2=bean;
                attr2Name = bean.getAttrName();
                attr2Field=bean.getAttrField();
                attr2Value = bean.getName();
                adapter2.notifyDataSetChanged();
                String tipText="请选择";
                if(TextUtils.isEmpty(attr1Value)&&goodsDetail.getAttributes_amount().size()>=1&&goodsDetail.getAttributes_amount().get(0).size()>0)tipText+=" "+attr1Name;
                if(TextUtils.isEmpty(attr2Value)&&goodsDetail.getAttributes_amount().size()>=2&&goodsDetail.getAttributes_amount().get(1).size()>0)tipText+=" "+attr2Name;
                if(TextUtils.isEmpty(attr3Value)&&goodsDetail.getAttributes_amount().size()>=3&&goodsDetail.getAttributes_amount().get(2).size()>0)tipText+=" " +attr3Name;
                if(TextUtils.equals(tipText,"请选择")){
                    hintTv.setText("已选 " + ((TextUtils.isEmpty(attr1Value)) ? "" : ("\"" +attr1Value + "\"" + " ")) +
                            ((TextUtils.isEmpty(attr2Value)) ? "" : ("\"" +attr2Value + "\"" + " " )) +
                            ((TextUtils.isEmpty(attr3Value)) ? "" : ("\"" +attr3Value + "\"" + " "))
                    );
                }else {
                    hintTv.setText(tipText);
                }

                firstAttrSelected=false;
                secondAttrSelected=true;
                thirdAttrSelected=false;
                // Passes attr2Field as the changed field, matching secondAttrSelected above.
                presenter.getGoodsInventory2(goodsDetail.getId(),attr1Field,attr1Value,attr2Field,attr2Value,attr3Field,attr3Value,attr2Field);//读取库存
            }
        });
        FlowLayoutManager manager2 = new FlowLayoutManager();
        v2Tag.addItemDecoration(new SpaceItemDecoration(10));
        v2Tag.setLayoutManager(manager2);
        v2Tag.setAdapter(adapter2);

        // The same steps for group 3. Raising only thirdAttrSelected makes the response rebuild
        // list1 and list2.
        adapter3=new StockAdapter(context, new ClickListener() {
            @Override
            public void onClick2(View v, Object data) {
                KuCunBean bean = (KuCunBean) data;
                for(int i=0;i<list3.size();i++){
                    list3.get(i).setCheck(false);
                }
                bean.setCheck(true);
                selected3=bean;
                attr3Name = bean.getAttrName();
                attr3Field=bean.getAttrField();
                attr3Value = bean.getName();
                adapter3.notifyDataSetChanged();
                String tipText="请选择";
                if(TextUtils.isEmpty(attr1Value)&&goodsDetail.getAttributes_amount().size()>=1&&goodsDetail.getAttributes_amount().get(0).size()>0)tipText+=" "+attr1Name;
                if(TextUtils.isEmpty(attr2Value)&&goodsDetail.getAttributes_amount().size()>=2&&goodsDetail.getAttributes_amount().get(1).size()>0)tipText+=" "+attr2Name;
                if(TextUtils.isEmpty(attr3Value)&&goodsDetail.getAttributes_amount().size()>=3&&goodsDetail.getAttributes_amount().get(2).size()>0)tipText+=" " +attr3Name;
                if(TextUtils.equals(tipText,"请选择")){
                    hintTv.setText("已选 " + ((TextUtils.isEmpty(attr1Value)) ? "" : ("\"" +attr1Value + "\"" + " ")) +
                            ((TextUtils.isEmpty(attr2Value)) ? "" : ("\"" +attr2Value + "\"" + " " )) +
                            ((TextUtils.isEmpty(attr3Value)) ? "" : ("\"" +attr3Value + "\"" + " "))
                    );
                }else {
                    hintTv.setText(tipText);
                }

                firstAttrSelected=false;
                secondAttrSelected=false;
                thirdAttrSelected=true;
                // Passes attr3Field as the changed field, matching thirdAttrSelected above.
                presenter.getGoodsInventory2(goodsDetail.getId(),attr1Field,attr1Value,attr2Field,attr2Value,attr3Field,attr3Value,attr3Field);//读取库存
            }
        });
        FlowLayoutManager manager3 = new FlowLayoutManager();
        v3Tag.addItemDecoration(new SpaceItemDecoration(10));
        v3Tag.setLayoutManager(manager3);
        v3Tag.setAdapter(adapter3);
        // Chip lists are built only when at least one group exists. The branches test for exactly
        // 1, exactly 2, or 3 or more groups. Each fills list1 from group 0, and list2 and list3
        // from groups 1 and 2 where present. Groups beyond the third are ignored.
        if (goodsDetail.getAttributes_amount().size() >= 1) {
            list1 = new LinkedList<>();
        // With a single group, only list1 is filled and rows 2 and 3 are hidden.
        if (goodsDetail.getAttributes_amount().size() == 1) {
            List<GoodsDetail.AttributesAmountBean> aa = goodsDetail.getAttributes_amount().get(0);
            for (int i = 0; i < aa.size(); i++) {
                KuCunBean a1=new KuCunBean();
                a1.setName(aa.get(i).getAttr_value());
                a1.setKucun(aa.get(i).getAttr_stock());
                a1.setYongJin(aa.get(i).getAttr_brokerage());
                a1.setAttrField(aa.get(i).getAttr_field());
                a1.setPrice(aa.get(i).getAttr_price());
                a1.setAttrName(aa.get(i).getAttr_name());
                a1.setImg(aa.get(i).getAttr_photo());
                // canClick is true only for a strictly positive stock. A stock of 0 or below marks
                // the chip as not clickable.
                if(aa.get(i).getAttr_stock()>0){
                    a1.setCanClick(true);
                }else {
                    a1.setCanClick(false);
                }
                list1.add(a1);
            }
            adapter1.setList(list1);
            v1Title.setVisibility(View.VISIBLE);
            v1Tag.setVisibility(View.VISIBLE);
            v2Title.setVisibility(View.GONE);
            v2Tag.setVisibility(View.GONE);
            v3Title.setVisibility(View.GONE);
            v3Tag.setVisibility(View.GONE);
        }
        // list2 and list3 are created whenever any group exists, so their fields are non-null even
        // when their own groups are absent.
        list2 = new LinkedList<>();
        // With exactly two groups, list1 and list2 are filled and row 3 is hidden.
        if (goodsDetail.getAttributes_amount().size()== 2) {
            List<GoodsDetail.AttributesAmountBean> aa = goodsDetail.getAttributes_amount().get(0);
            for (int i = 0; i < aa.size(); i++) {
                KuCunBean a1=new KuCunBean();
                a1.setName(aa.get(i).getAttr_value());
                a1.setKucun(aa.get(i).getAttr_stock());
                a1.setYongJin(aa.get(i).getAttr_brokerage());
                a1.setAttrField(aa.get(i).getAttr_field());
                a1.setPrice(aa.get(i).getAttr_price());
                a1.setAttrName(aa.get(i).getAttr_name());
                a1.setImg(aa.get(i).getAttr_photo());
                if(aa.get(i).getAttr_stock()>0){
                    a1.setCanClick(true);
                }else {
                    a1.setCanClick(false);
                }
                list1.add(a1);
            }
            adapter1.setList(list1);
            v1Title.setVisibility(View.VISIBLE);
            v1Tag.setVisibility(View.VISIBLE);
            v2Title.setVisibility(View.VISIBLE);
            v2Tag.setVisibility(View.VISIBLE);
            v3Title.setVisibility(View.GONE);
            v3Tag.setVisibility(View.GONE);
            List<GoodsDetail.AttributesAmountBean> bb = goodsDetail.getAttributes_amount().get(1);
            for (int i = 0; i < bb.size(); i++) {
                KuCunBean a1=new KuCunBean();
                a1.setName(bb.get(i).getAttr_value());
                a1.setAttrName(bb.get(i).getAttr_name());
                a1.setKucun(bb.get(i).getAttr_stock());
                a1.setYongJin(bb.get(i).getAttr_brokerage());
                a1.setAttrField(bb.get(i).getAttr_field());
                a1.setPrice(bb.get(i).getAttr_price());
                a1.setAttrName(bb.get(i).getAttr_name());
                a1.setImg(bb.get(i).getAttr_photo());
                if(bb.get(i).getAttr_stock()>0){
                    a1.setCanClick(true);
                }else {
                    a1.setCanClick(false);
                }
                list2.add(a1);
            }
            adapter2.setList(list2);
        }
        list3 = new LinkedList<>();
        // With three or more groups, all three lists are filled from groups 0, 1 and 2, and all
        // rows are shown.
        if (goodsDetail.getAttributes_amount().size() >= 3) {
            List<GoodsDetail.AttributesAmountBean> aa = goodsDetail.getAttributes_amount().get(0);
            for (int i = 0; i < aa.size(); i++) {
                KuCunBean a1=new KuCunBean();
                a1.setName(aa.get(i).getAttr_value());
                a1.setKucun(aa.get(i).getAttr_stock());
                a1.setYongJin(aa.get(i).getAttr_brokerage());
                a1.setPrice(aa.get(i).getAttr_price());
                a1.setAttrField(aa.get(i).getAttr_field());
                a1.setAttrName(aa.get(i).getAttr_name());
                a1.setImg(aa.get(i).getAttr_photo());
                if(aa.get(i).getAttr_stock()>0){
                    a1.setCanClick(true);
                }else {
                    a1.setCanClick(false);
                }
                list1.add(a1);
            }
            adapter1.setList(list1);
            v1Title.setVisibility(View.VISIBLE);
            v1Tag.setVisibility(View.VISIBLE);
            v2Title.setVisibility(View.VISIBLE);
            v2Tag.setVisibility(View.VISIBLE);
            v3Title.setVisibility(View.VISIBLE);
            v3Tag.setVisibility(View.VISIBLE);
            List<GoodsDetail.AttributesAmountBean> bb = goodsDetail.getAttributes_amount().get(1);
            for (int i = 0; i < bb.size(); i++) {
                KuCunBean a1=new KuCunBean();
                a1.setName(bb.get(i).getAttr_value());
                a1.setKucun(bb.get(i).getAttr_stock());
                a1.setYongJin(bb.get(i).getAttr_brokerage());
                a1.setAttrField(bb.get(i).getAttr_field());
                a1.setPrice(bb.get(i).getAttr_price());
                a1.setAttrName(bb.get(i).getAttr_name());
                a1.setImg(bb.get(i).getAttr_photo());
                if(bb.get(i).getAttr_stock()>0){
                    a1.setCanClick(true);
                }else {
                    a1.setCanClick(false);
                }
                list2.add(a1);
            }
            adapter2.setList(list2);
            List<GoodsDetail.AttributesAmountBean> cc = goodsDetail.getAttributes_amount().get(2);
            for (int i = 0; i < cc.size(); i++) {
                KuCunBean a1=new KuCunBean();
                a1.setName(cc.get(i).getAttr_value());
                a1.setKucun(cc.get(i).getAttr_stock());
                a1.setYongJin(cc.get(i).getAttr_brokerage());
                a1.setAttrField(cc.get(i).getAttr_field());
                a1.setPrice(cc.get(i).getAttr_price());
                a1.setAttrName(cc.get(i).getAttr_name());
                a1.setImg(cc.get(i).getAttr_photo());
                if(cc.get(i).getAttr_stock()>0){
                    a1.setCanClick(true);
                }else {
                    a1.setCanClick(false);
                }
                list3.add(a1);
            }
            adapter3.setList(list3);
        }

        }
        // The first character and the last two characters are drawn at 14dp, and the rest keeps
        // the TextView's size. Example: a formatted length of 8 gives spans [0,1) and [6,8). The
        // formatted text needs at least two characters, because the second span starts at len-2.
        Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, goodsDetail.getBrokerage()));
        int len=spannable.length();
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(14, true), len-2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyTv.setText(spannable);
        // Sized the same way as the span above, but built from the product price passed through
        // PriceFormatter. An inventory response with goods later replaces it with the per-variant
        // price.
        Spannable spannable2 = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.format(goodsDetail.getPrice())));
        int len2=spannable2.length();
        spannable2.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable2.setSpan(new AbsoluteSizeSpan(14, true), len2-2, len2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        money2Tv.setText(spannable2);
        // Shows the product cover until an inventory response supplies a variant photo.
        ImageLoader2.getInstance().loadThumbnail(headIv, goodsDetail.getCover_img(), R.mipmap.headimg);
        BackgroundUtils.setCornerRadiiBackground(rootLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        BackgroundUtils.setCornerRadiiBackground(scrollView, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        BackgroundUtils.setCornerRadiiBackground(subTv, 0, 0, 3, 0, 0, 3, R.color.color_fafafa);
        BackgroundUtils.setCornerRadiiBackground(subTv, 0, 0, 0, 3, 3, 0, R.color.color_f5f5f5);
        // Close and confirm both route through ClickUtils to this class's onClick2, which switches
        // on the view id.
        ClickUtils.setClickListener(closeIv, this);
        ClickUtils.setClickListener(bottomTv, this);
        // Each button gets its own listener instance. The only difference in behaviour comes from
        // the tags set earlier.
        addTv.setOnClickListener(new QuantityClickListener());
        subTv.setOnClickListener(new QuantityClickListener());
        // When focus leaves the field, an empty, zero, negative or above-stock value is reset to
        // "1". Example: with stock 5, typing 7 resets to 1. This listener does not touch quantity;
        // the layout callback below does that.
        numberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(TextUtils.isEmpty(numberEdit.getText().toString())||Integer.parseInt(numberEdit.getText().toString())>stock||Integer.parseInt(numberEdit.getText().toString())<=0){
                        ToastUtils.showToast("数量超出范围");
                        numberEdit.setText("1");
                    }
                }

            }
        });
        // After each edit this restyles the minus button. Empty text returns early, so clearing
        // the field does not reach parseInt. Example: "1" or "0" disables minus, and "3" enables
        // it.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(numberEdit.getText().toString().trim()))return;
                if(Integer.parseInt(numberEdit.getText().toString().trim())<=1) {
                    subTv.setBackgroundColor(context.getResources().getColor(R.color.color_fafafa));
                    subTv.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
                    subTv.setEnabled(false);
                }else {
                    subTv.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
                    subTv.setTextColor(context.getResources().getColor(R.color.color_2d2c37));
                    subTv.setEnabled(true);
                }
            }
        });
        //软键盘收起时校验输入的数量并同步到购买数量
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // The keyboard is judged hidden when the visible frame's bottom is within 200
                // pixels of the root view's height. Example: root 1920, visible bottom 1920,
                // difference 0, so hidden. With a visible bottom of 1100 the difference is 820, so
                // it is shown and nothing happens. The threshold is raw pixels, not
                // density-scaled.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom);
                if (heightDiff <= 200) {  //键盘已收起
                    // This runs on every layout pass while the keyboard is hidden, so quantity is
                    // re-synced from the text each time, including on passes unrelated to the
                    // keyboard.
                    if(TextUtils.isEmpty(numberEdit.getText().toString())||Integer.parseInt(numberEdit.getText().toString())>stock||Integer.parseInt(numberEdit.getText().toString())<=0){
                        quantity = 1;
                        ToastUtils.showToast("数量超出范围");
                        // Resetting the text triggers another layout pass. On that pass "1" is
                        // valid, so quantity stays 1.
                        numberEdit.setText("1");
                        numberEdit.clearFocus();
                    }else {
                        quantity = Integer.parseInt(numberEdit.getText().toString());

                    }

                }
            }});

    }

    /**
     * Reached through ClickUtils for the close and confirm views only.
     */
    @Override
    public void onClick2(View v, Object data) {
        switch (v.getId()) {
            case R.id.bottom_tv:
                // Collects the note text, e.g. "Color:Red ,Size:XL", from each group's first-entry
                // name plus the chosen value.
                StringBuilder buyType=new StringBuilder();
                // Checks run in order: group 1, group 2, group 3, then quantity, then inventory.
                // The first failing check shows its toast and stops, except for the quantity
                // check.
                if(TextUtils.isEmpty(attr1Value)&&goodsDetail.getAttributes_amount().size()>=1&&goodsDetail.getAttributes_amount().get(0).size()>0){
                    ToastUtils.showToast("请选择"+goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name());
                    return;
                }
                if(goodsDetail.getAttributes_amount().size()>=1)buyType.append(goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name()+":"+attr1Value);
                if(TextUtils.isEmpty(attr2Value)&&goodsDetail.getAttributes_amount().size()>=2&&goodsDetail.getAttributes_amount().get(1).size()>0){
                    ToastUtils.showToast("请选择"+goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name());
                    return;
                }
                if(goodsDetail.getAttributes_amount().size()>=2)buyType.append(" ," +goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name()+":"+attr2Value);
                if(TextUtils.isEmpty(attr3Value)&&goodsDetail.getAttributes_amount().size()>=3&&goodsDetail.getAttributes_amount().get(2).size()>0){
                    ToastUtils.showToast("请选择"+goodsDetail.getAttributes_amount().get(2).get(0).getAttr_name());
                    return;
                }
                if(goodsDetail.getAttributes_amount().size()>=3)buyType.append(" ," +goodsDetail.getAttributes_amount().get(2).get(0).getAttr_name()+":"+attr3Value);
                // An out-of-range count resets the field to 1 and clears focus. The order below
                // uses quantity as it stands at that moment.
                if(TextUtils.isEmpty(numberEdit.getText().toString())||Integer.parseInt(numberEdit.getText().toString())>stock||Integer.parseInt(numberEdit.getText().toString())<=0){
                    ToastUtils.showToast("数量超出范围");
                    numberEdit.setText("1");
                    numberEdit.clearFocus();
                }
                // Ordering waits until at least one inventory response has been handled. That
                // handler is where priceText, goodsAttrId and thumbUrl are set when the response
                // has goods.
                if(!inventoryLoaded){
                    ToastUtils.showToast("正在查询库存，请稍等");
                    return;
                }
                    // The amount is unit price times quantity, formatted as a double string.
                    // Example: priceText "12.50" and quantity 3 give "37.5".
                    PayBean bean = new PayBean();
                    bean.setCompany(goodsDetail.getCompany()+"");
                    bean.setBuyer(AMTApplication.getUserInfo().getNickName());
                    bean.setSeller(goodsDetail.getSales()+"");
                    bean.setTitle(goodsDetail.getGoods_name()+"");
                    bean.setThumb(thumbUrl);
                    bean.setCompany_thumb(goodsDetail.getShop_img()+"");
                    bean.setPrice(Double.parseDouble(priceText));
                    bean.setNumber(quantity + "");
                    bean.setNote(buyType.toString());
                    bean.setGoods_attr_id(goodsAttrId);
                    bean.setGoods_id(goodsDetail.getId());
                    bean.setShop_user_id(goodsDetail.getUser_id());
                    bean.setFreight(goodsDetail.getFreight());
                    bean.setBrokerage(goodsDetail.getBrokerage());
                    bean.setExtra_money(goodsDetail.getExtra_money());
                    bean.setAmount((Double.parseDouble(priceText) * quantity) + "");
                    // The application's pay list is cleared before adding, so the confirmation
                    // screen sees only this one item. The "type" extra of "2" is what the activity
                    // receives.
                    AMTApplication.clearPayList();
                    AMTApplication.getPayBeanList().add(bean);
                    Intent intent = new Intent(context, ComfirmOrderActivity.class);
                    intent.putExtra("type","2");
                    context.startActivity(intent);
                // The sheet closes after the activity has been started. This also unregisters it
                // from RxBus.
                dismissDialog();
                break;
            case R.id.close_iv:
                dismissDialog();
                break;

        }
    }

    /**
     * Unregisters before dismissing, so no bus events reach a closed sheet. Any throwable from
     * either call is swallowed. dialog is assigned in initViews, so it is non-null after
     * construction.
     */
    public void dismissDialog() {

        try {
            if (dialog != null) {
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Reports false only if no dialog exists; otherwise it mirrors Dialog.isShowing.
     */
    public boolean isDialogShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Once cancelling is disabled, the cancel listener cannot fire, and dismissDialog becomes the
     * only path here that unregisters from RxBus.
     */
    public void setDialogNotCancelable() {
        if (dialog != null) dialog.setCancelable(false);
    }


    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestFinished(String tag) {

    }

    /**
     * Shows the server message for any failing tag. inventoryLoaded and the chip lists stay
     * unchanged.
     */
    @Override
    public void onRequestError(String tag, String code, String msg) {
        ToastUtils.showToast(msg);


    }

    /**
     * Dispatches on tag: the add-to-cart tag finishes the cart flow, and the inventory tag
     * refreshes stock, price, image and the chip lists.
     */
    @Override
    public void onRequestSuccess(String tag, Object o) {
        if(TextUtils.equals(tag,addCartTag)){
            // On the pay path the sheet is dismissed first and order confirmation is opened with
            // type "2". The pay list is not changed here.
            if(isPay){
                dismissDialog();
                Intent intent = new Intent(context, ComfirmOrderActivity.class);
                intent.putExtra("type","2");
                context.startActivity(intent);
            }else {
                ToastUtils.showToast("道具已加入道具篮");
                dismissDialog();
            }
        }else if(TextUtils.equals(tag,inventoryTag)){
           // The response carries goods (the matching variant, if any) and attr (one list per
           // group, in group order).
           GoodsInventory inventoryBean= (GoodsInventory) o;
            List<List<GoodsInventory.AttrBean>> attrs = inventoryBean.getAttr();
            List<GoodsInventory.GoodsBean> goods = inventoryBean.getGoods();
            // When a matching variant exists, its first entry supplies the id, photo, formatted
            // price and stock. These drive the order and the displayed price and remaining count.
            if(goods!=null&&goods.size()>0){
                goodsAttrId=goods.get(0).getId();
            thumbUrl=goods.get(0).getPhoto();
            priceText=PriceFormatter.format(goods.get(0).getPrice());
                stock=goods.get(0).getStock();
                numTv.setText("剩余"+stock+"件");
                Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.format(goods.get(0).getPrice())));
                int len=spannable.length();
                spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(14, true), len-2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                money2Tv.setText(spannable);
                ImageLoader2.getInstance().loadThumbnail(headIv, goods.get(0).getPhoto(),R.mipmap.no_good);
            }
            // The flag raised by the last tap names the anchor group. Its list is left as is, and
            // the other two are rebuilt from attr, keeping each group's checked state by matching
            // the stored value.
            if(firstAttrSelected){
                list2 = new LinkedList<>();
                list3 = new LinkedList<>();
                // This branch reads attrs.get(0), so the response must include at least the first
                // group.
                List<GoodsInventory.AttrBean> goodsInventories = attrs.get(0);
                // This loop only looks for the fallback values used when goods is empty. The
                // anchor chip list itself is not rebuilt.
                for(int i=0;i<goodsInventories.size();i++){
                    KuCunBean k=new KuCunBean();
                    if(goods==null||goods.size()==0){//goods为空时使用所选属性的库存、价格和图片
                        if(TextUtils.equals(attr1Value,goodsInventories.get(i).getAttr_value())){
                            stock=goodsInventories.get(i).getAttr_stock();
                            numTv.setText("剩余"+stock+"件");
                            // The fallback price is the attribute's raw price, without
                            // PriceFormatter, unlike the goods path above.
                            Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, goodsInventories.get(i).getAttr_price()));
                            int len=spannable.length();
                            spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(14, true), len-2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            money2Tv.setText(spannable);
                            ImageLoader2.getInstance().loadThumbnail(headIv, goodsInventories.get(i).getAttr_photo(),R.mipmap.no_good);
                        }
                    }

                }
                // Rebuilds list2 from group 1 and checks only the chip whose value equals
                // attr2Value. Example: attr2Value "XL" with values S, M and XL checks only XL.
                // Chips with zero stock become unclickable.
                if(attrs.size()>=2){
                    List<GoodsInventory.AttrBean> goodsInventories2 = attrs.get(1);
                    for(int i=0;i<goodsInventories2.size();i++){
                        KuCunBean k=new KuCunBean();
                        if(TextUtils.equals(attr2Value,goodsInventories2.get(i).getAttr_value())){
                            k.setName(goodsInventories2.get(i).getAttr_value());
                            k.setKucun(goodsInventories2.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories2.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories2.get(i).getAttr_field());
                            k.setPrice(goodsInventories2.get(i).getAttr_price());
                            k.setAttrName(goodsInventories2.get(i).getAttr_name());
                            k.setImg(goodsInventories2.get(i).getAttr_photo());
                            k.setCheck(true);
                        }else {
                            k.setName(goodsInventories2.get(i).getAttr_value());
                            k.setKucun(goodsInventories2.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories2.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories2.get(i).getAttr_field());
                            k.setPrice(goodsInventories2.get(i).getAttr_price());
                            k.setAttrName(goodsInventories2.get(i).getAttr_name());
                            k.setImg(goodsInventories2.get(i).getAttr_photo());
                            k.setCheck(false);
                        }
                        if(goodsInventories2.get(i).getAttr_stock()>0){
                            k.setCanClick(true);
                        }else {
                            k.setCanClick(false);
                        }
                        list2.add(k);
                    }
                }
                // Rebuilds list3 from group 2 in the same way, checked by attr3Value.
                if(attrs.size()>=3){
                    List<GoodsInventory.AttrBean> goodsInventories3 = attrs.get(2);
                    for(int i=0;i<goodsInventories3.size();i++){
                        KuCunBean k=new KuCunBean();
                        if(TextUtils.equals(attr3Value,goodsInventories3.get(i).getAttr_value())){
                            k.setName(goodsInventories3.get(i).getAttr_value());
                            k.setKucun(goodsInventories3.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories3.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories3.get(i).getAttr_field());
                            k.setPrice(goodsInventories3.get(i).getAttr_price());
                            k.setAttrName(goodsInventories3.get(i).getAttr_name());
                            k.setImg(goodsInventories3.get(i).getAttr_photo());
                            k.setCheck(true);
                        }else {
                            k.setName(goodsInventories3.get(i).getAttr_value());
                            k.setKucun(goodsInventories3.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories3.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories3.get(i).getAttr_field());
                            k.setPrice(goodsInventories3.get(i).getAttr_price());
                            k.setAttrName(goodsInventories3.get(i).getAttr_name());
                            k.setImg(goodsInventories3.get(i).getAttr_photo());
                            k.setCheck(false);
                        }
                        if(goodsInventories3.get(i).getAttr_stock()>0){
                            k.setCanClick(true);
                        }else {
                            k.setCanClick(false);
                        }
                        list3.add(k);
                    }

                }

            }else if(secondAttrSelected){
                // Group 2 is the anchor, so list1 and list3 are rebuilt while list2 is kept. This
                // branch reads attrs.get(1), so at least two groups are needed.
                list1 = new LinkedList<>();
                list3 = new LinkedList<>();
                List<GoodsInventory.AttrBean> goodsInventories2 = attrs.get(1);
                for(int i=0;i<goodsInventories2.size();i++){
                    // Only the chip matching the chosen group-2 value supplies fallback stock,
                    // price and photo, and only when goods is empty.
                    if(TextUtils.equals(attr2Value,goodsInventories2.get(i).getAttr_value())){
                        if(goods==null||goods.size()==0){//goods为空时使用所选属性的库存、价格和图片
                            stock=goodsInventories2.get(i).getAttr_stock();
                            numTv.setText("剩余"+stock+"件");
                            Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, goodsInventories2.get(i).getAttr_price()));
                            int len=spannable.length();
                            spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(14, true), len-2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            money2Tv.setText(spannable);
                            ImageLoader2.getInstance().loadThumbnail(headIv, goodsInventories2.get(i).getAttr_photo(),R.mipmap.no_good);
                        }
                    }

                }
                // Rebuilds list1 from group 0, keeping attr1Value's chip checked.
                if(attrs.size()>=1) {
                    List<GoodsInventory.AttrBean> goodsInventories = attrs.get(0);
                    for (int i = 0; i < goodsInventories.size(); i++) {
                        KuCunBean k = new KuCunBean();
                        if (TextUtils.equals(attr1Value, goodsInventories.get(i).getAttr_value())) {
                            k.setName(goodsInventories.get(i).getAttr_value());
                            k.setKucun(goodsInventories.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories.get(i).getAttr_field());
                            k.setPrice(goodsInventories.get(i).getAttr_price());
                            k.setAttrName(goodsInventories.get(i).getAttr_name());
                            k.setImg(goodsInventories.get(i).getAttr_photo());
                            k.setCheck(true);
                        } else {
                            k.setName(goodsInventories.get(i).getAttr_value());
                            k.setKucun(goodsInventories.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories.get(i).getAttr_field());
                            k.setPrice(goodsInventories.get(i).getAttr_price());
                            k.setAttrName(goodsInventories.get(i).getAttr_name());
                            k.setImg(goodsInventories.get(i).getAttr_photo());
                            k.setCheck(false);
                        }
                        if (goodsInventories.get(i).getAttr_stock() > 0) {
                            k.setCanClick(true);
                        } else {
                            k.setCanClick(false);
                        }
                        list1.add(k);
                    }
                }
                // Rebuilds list3 from group 2, keeping attr3Value's chip checked.
                if(attrs.size()>=3) {
                    List<GoodsInventory.AttrBean> goodsInventories3 = attrs.get(2);
                    for (int i = 0; i < goodsInventories3.size(); i++) {
                        KuCunBean k = new KuCunBean();
                        if (TextUtils.equals(attr3Value, goodsInventories3.get(i).getAttr_value())) {
                            k.setName(goodsInventories3.get(i).getAttr_value());
                            k.setKucun(goodsInventories3.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories3.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories3.get(i).getAttr_field());
                            k.setPrice(goodsInventories3.get(i).getAttr_price());
                            k.setAttrName(goodsInventories3.get(i).getAttr_name());
                            k.setImg(goodsInventories3.get(i).getAttr_photo());
                            k.setCheck(true);
                        } else {
                            k.setName(goodsInventories3.get(i).getAttr_value());
                            k.setKucun(goodsInventories3.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories3.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories3.get(i).getAttr_field());
                            k.setPrice(goodsInventories3.get(i).getAttr_price());
                            k.setAttrName(goodsInventories3.get(i).getAttr_name());
                            k.setImg(goodsInventories3.get(i).getAttr_photo());
                            k.setCheck(false);
                        }
                        if (goodsInventories3.get(i).getAttr_stock() > 0) {
                            k.setCanClick(true);
                        } else {
                            k.setCanClick(false);
                        }
                        list3.add(k);
                    }
                }

            }else if(thirdAttrSelected){
                // Group 3 is the anchor, so list1 and list2 are rebuilt. This branch reads
                // attrs.get(2), so all three groups are needed.
                list1 = new LinkedList<>();
                list2 = new LinkedList<>();
                List<GoodsInventory.AttrBean> goodsInventories3 = attrs.get(2);
                for(int i=0;i<goodsInventories3.size();i++){
                    if(TextUtils.equals(attr3Value,goodsInventories3.get(i).getAttr_value())){
                        if(goods==null||goods.size()==0){//goods为空时使用所选属性的库存、价格和图片
                            stock=goodsInventories3.get(i).getAttr_stock();
                            numTv.setText("剩余"+stock+"件");
                            Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, goodsInventories3.get(i).getAttr_price()));
                            int len=spannable.length();
                            spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(14, true), len-2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            money2Tv.setText(spannable);
                            ImageLoader2.getInstance().loadThumbnail(headIv, goodsInventories3.get(i).getAttr_photo(),R.mipmap.no_good);
                        }
                    }

                }
                // Rebuilds list1 from group 0, keeping attr1Value's chip checked.
                if(attrs.size()>=1) {
                    List<GoodsInventory.AttrBean> goodsInventories = attrs.get(0);
                    for (int i = 0; i < goodsInventories.size(); i++) {
                        KuCunBean k = new KuCunBean();
                        if (TextUtils.equals(attr1Value, goodsInventories.get(i).getAttr_value())) {
                            k.setName(goodsInventories.get(i).getAttr_value());
                            k.setKucun(goodsInventories.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories.get(i).getAttr_field());
                            k.setPrice(goodsInventories.get(i).getAttr_price());
                            k.setAttrName(goodsInventories.get(i).getAttr_name());
                            k.setImg(goodsInventories.get(i).getAttr_photo());
                            k.setCheck(true);
                        } else {
                            k.setName(goodsInventories.get(i).getAttr_value());
                            k.setKucun(goodsInventories.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories.get(i).getAttr_field());
                            k.setPrice(goodsInventories.get(i).getAttr_price());
                            k.setAttrName(goodsInventories.get(i).getAttr_name());
                            k.setImg(goodsInventories.get(i).getAttr_photo());
                            k.setCheck(false);
                        }
                        if (goodsInventories.get(i).getAttr_stock() > 0) {
                            k.setCanClick(true);
                        } else {
                            k.setCanClick(false);
                        }
                        list1.add(k);
                    }
                }
                // Rebuilds list2 from group 1, keeping attr2Value's chip checked.
                if(attrs.size()>=2) {
                    List<GoodsInventory.AttrBean> goodsInventories2 = attrs.get(1);
                    for (int i = 0; i < goodsInventories2.size(); i++) {
                        KuCunBean k = new KuCunBean();
                        if (TextUtils.equals(attr2Value, goodsInventories2.get(i).getAttr_value())) {
                            k.setName(goodsInventories2.get(i).getAttr_value());
                            k.setKucun(goodsInventories2.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories2.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories2.get(i).getAttr_field());
                            k.setPrice(goodsInventories2.get(i).getAttr_price());
                            k.setAttrName(goodsInventories2.get(i).getAttr_name());
                            k.setImg(goodsInventories2.get(i).getAttr_photo());
                            k.setCheck(true);
                        } else {
                            k.setName(goodsInventories2.get(i).getAttr_value());
                            k.setKucun(goodsInventories2.get(i).getAttr_stock());
                            k.setYongJin(goodsInventories2.get(i).getAttr_brokerage());
                            k.setAttrField(goodsInventories2.get(i).getAttr_field());
                            k.setPrice(goodsInventories2.get(i).getAttr_price());
                            k.setAttrName(goodsInventories2.get(i).getAttr_name());
                            k.setImg(goodsInventories2.get(i).getAttr_photo());
                            k.setCheck(false);
                        }
                        if (goodsInventories2.get(i).getAttr_stock() > 0) {
                            k.setCanClick(true);
                        } else {
                            k.setCanClick(false);
                        }
                        list2.add(k);
                    }
                }
            }
            //刷新另外两个规格列表
            if(firstAttrSelected){
                // Handing the new instances to the adapters keeps each list field the same object
                // its adapter shows, which the click handlers rely on when clearing checks.
                adapter2.setList(list2);
                adapter3.setList(list3);
            }else if(secondAttrSelected){
                adapter1.setList(list1);
                adapter3.setList(list3);
            }else if(thirdAttrSelected){
                adapter1.setList(list1);
                adapter2.setList(list2);
            }
            // Set after any inventory success, with or without goods, which unblocks the confirm
            // button.
            inventoryLoaded=true;
        }

    }
    /**
     * The content view is attached here, not in initViews. The window is made full width, wrap
     * height and bottom-gravity, and the animation is set before show. Any throwable is swallowed,
     * so a failed show leaves the sheet unshown without an error.
     */
    public void showDialog() {
        try {
            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);// 设置显示位置
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;// 设置动画
            dialog.show();
        } catch (Throwable t) {
        }
    }
    /**
     * Returns the index of the first entry equal to name, or 0 when none matches, so a miss cannot
     * be told apart from a match at index 0. Example: ["a","b"] with "b" gives 1, and with "c"
     * gives 0.
     */
    public static int indexOf(String[] panels, String name) {
        // 没找到则返回默认值0
        int index = 0;
        for (int i = 0; i < panels.length; i++) {
            if (TextUtils.equals(panels[i], name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Quantity can change only after every existing group has a value, checked in group order. The
     * count then moves by one within 1..stock.
     */
    class QuantityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(TextUtils.isEmpty(attr1Value)&&goodsDetail.getAttributes_amount().size()>=1&&goodsDetail.getAttributes_amount().get(0).size()>0){
                ToastUtils.showToast("请选择"+goodsDetail.getAttributes_amount().get(0).get(0).getAttr_name());
                return;
            }
            if(TextUtils.isEmpty(attr2Value)&&goodsDetail.getAttributes_amount().size()>=2&&goodsDetail.getAttributes_amount().get(1).size()>0){
                ToastUtils.showToast("请选择"+goodsDetail.getAttributes_amount().get(1).get(0).getAttr_name());
                return;
            }
            if(TextUtils.isEmpty(attr3Value)&&goodsDetail.getAttributes_amount().size()>=3&&goodsDetail.getAttributes_amount().get(2).size()>0){
                ToastUtils.showToast("请选择"+goodsDetail.getAttributes_amount().get(2).get(0).getAttr_name());
                return;
            }
            // Empty text resets both the field and quantity to 1 instead of stepping.
            String text = numberEdit.getText().toString();
            if (text == null || text.equals("")) {
                quantity = 1;
                numberEdit.setText("1");
            } else {
                // Plus pre-increments and undoes the step when over stock. Example: stock 3,
                // quantity 3 becomes 4, which is over 3, so it returns to 3 and a toast is shown.
                // Minus pre-decrements and undoes the step at 0, so quantity 1 stays 1.
                if (v.getTag().equals("+")) {
                    if(++quantity>stock){
                        quantity--;
                        ToastUtils.showToast("数量超出范围");
                    }else {
                        // Writing the text fires afterTextChanged, which updates the minus
                        // button's state.
                        numberEdit.setText(String.valueOf(quantity));
                    }
                } else if (v.getTag().equals("-")) {
                    if(--quantity<=0){
                        quantity++;
                        ToastUtils.showToast("数量超出范围");
                    }else {
                        numberEdit.setText(String.valueOf(quantity));
                    }
                }
            }

            EditText n = numberEdit;
            // Places the cursor at the end of the trimmed text after each change.
            n.setSelection(n.getText().toString().trim().length());
        }
    }

}
