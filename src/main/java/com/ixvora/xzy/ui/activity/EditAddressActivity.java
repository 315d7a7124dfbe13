/*
 * Lets the user add a delivery address, or edit, delete or change the default flag of an existing
 * one passed in the launch intent. initData reads the intent flags, loads the two-level region
 * lists from CityCache, and either fills the form from the stored address or sets up an empty add
 * form. A tap on the region row opens a two-level picker, and its choice sets cityId and the names
 * placed before the street. The save tap checks the form and sends an add or update request. Each
 * request reports back through the tag-checked callbacks, which post event 31 on RxBus except
 * after an add made while ordering, and which close the screen after every request except a
 * default change.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.AddressBean;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.AddAddressPresenter;
import com.ixvora.xzy.request.DeleteAddressRequest;
import com.ixvora.xzy.request.UpdateAddressRequest;
import com.ixvora.xzy.request.SetAddressDefaultPresenter;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.InputMethodUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity {


    PublicTitle titleBar;
    EditText nameInput;
    EditText phoneInput;
    RelativeLayout addressLayout;
    EditText addressInput;
    ImageView defaultIcon;
    TextView addressTv;
    TextView deleteTv;
    View divider;

    /**
     * True when an existing address is edited: the delete row shows, the fields are pre-filled,
     * save sends an update, and the default toggle goes to the server.
     */
    boolean isEdit;
    /**
     * Mirrors the icon shown. In edit mode it flips only after the server confirms; in add mode it
     * flips on each tap and is sent as "1" or "0" with the new address.
     */
    boolean isDefault;

    /**
     * The address being edited, read from the "addressBean" extra; the update and delete branches
     * return early when it is null.
     */
    AddressBean address;

    AddAddressPresenter addPresenter;
    UpdateAddressRequest updatePresenter;
    DeleteAddressRequest deletePresenter;
    SetAddressDefaultPresenter setDefaultPresenter;

    /**
     * Each presenter is built with one of these tags, and the request callbacks compare the tag to
     * tell which request succeeded.
     */
    String addTag = "AddAddress";
    String updateTag = "UpdateAddress";
    String deleteTag = "DelAddressPresenter";
    String setDefaultTag = "SetAddressDefaultPresenter";

    private OptionsPickerView pickerView;

    /**
     * The area id sent with add and update: the id of the picked second-level entry, or the stored
     * address's area id when editing; save stops while it is empty.
     */
    String cityId;
    private String provinceName;
    private String cityName;
    /** The names the stored address has before its street, kept when an edit picks no new city. */
    private String region;

    /**
     * 标记：是否为下单时添加的地址</br>
     * 是：添加成功后不刷新列表，返回上一界面，直接使用
     */
    boolean isOrder = false;

    /**
     * cities holds the top-level entries and cityGroups their children, index i of one matching
     * index i of the other; the picker listener reads ids and names from these by the selected
     * indices.
     */
    List<City> cities = new ArrayList<>();
    List<List<City>> cityGroups = new ArrayList<>();

    // 城市列表
    List<String> cityNames = new ArrayList<>();
    // 区列表
    List<List<String>> cityNameGroups = new ArrayList<>();

    /**
     * 加载市、区数据
     */
    private void loadCityData() {
        // The first group holds the top-level entries, and each later group holds the children of
        // the top-level entry one place before it.
        List<List<City>> datas = CityCache.getInstance().loadGrouped();

        if (datas.size() > 0) {
            for (int i = 0; i < datas.get(0).size(); i++) {
                cityNames.add(datas.get(0).get(i).getCityName());
            }
            // Each group from index 1 on becomes one list of names, added when its last entry is
            // reached, so cityNameGroups.get(i) lines up with cityNames.get(i).
            List<String> datas1 = new ArrayList<>();
            for (int i = 1; i < datas.size(); i++) {
                for (int j = 0; j < datas.get(i).size(); j++) {
                    datas1.add(datas.get(i).get(j).getCityName());
                    if (j == datas.get(i).size() - 1) {
                        cityNameGroups.add(datas1);
                        datas1 = new ArrayList<>();
                    }
                }
            }
        }

        // The names above must be read before the first group is removed here; after removal
        // cityGroups.get(i) is the child list of cities.get(i).
        if (!datas.isEmpty()) {
            cities.clear();
            cities.addAll(datas.get(0));
            datas.remove(0);

            cityGroups.clear();
            cityGroups.addAll(datas);
        }
    }

    /**
     * Builds a new picker on every call, with cityNames as the first wheel and cityNameGroups as
     * the second; the caller then shows it.
     */
    private void showPicker() {
        /*顺便初始化弹出框*/
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 picks a top-level entry and options2 one of its children: options (1,
                // 2) read the id and city name from cityGroups.get(1).get(2) and the province name
                // from cities.get(1).
                cityId = cityGroups.get(options1).get(options2).getCityId() + "";
                // v is the view passed to pickerView.show, which is addressTv in onViewClick.
                TextView tv = (TextView) v;
                provinceName = cities.get(options1).getCityName();
                cityName = cityGroups.get(options1).get(options2).getCityName();
                // The fresh names replace any region kept from the stored address, so an update
                // after a new pick sends the new names before the street.
                region = provinceName + cityName;
                tv.setText(UiUtils.getFormattedString(R.string.invitation_intr,
                        cities.get(options1).getCityName(),
                        cityGroups.get(options1).get(options2).getCityName()));

            }
        }).setTitleText(getString(R.string.base_info_city))
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(0xFFCCCCCC)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xffffffff)
                .setTitleColor(0xff000000)
                .setTextColorCenter(0xFFCCCCCC)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();

        // The wheels show the name lists while the listener reads the City lists, so both must
        // come from the same data in the same order.
        pickerView.setPicker(cityNames, cityNameGroups);//二级选择器
    }

    /**
     * 将地址信息填到控件上
     */
    private void fillAddressInfo() {

        nameInput.setText(address.getReal_name());
        phoneInput.setText(address.getPhone());
        // Setting cityId here lets save pass its region check without a new pick.
        cityId = address.getAreaid() + "";

        // Looks up the stored area and then its parent by the area's parent id. With no parent
        // found, the area name serves as both names; with no area found, both names stay unset and
        // addressTv is left as it was.
        List<City> name = CityCache.getInstance().loadById(cityId);
        if (name!= null && name.size()>0){
            cityName = name.get(0).getCityName();
            List<City> fatherCity = CityCache.getInstance().loadById(name.get(0).getParentId() + "");
            if (fatherCity != null && fatherCity.size()>0){
                provinceName = fatherCity.get(0).getCityName();
            }else {
                provinceName = cityName;
            }
            addressTv.setText(UiUtils.getFormattedString(R.string.invitation_intr,
                    provinceName,
                    cityName));
        }
        // The stored address starts with the province and city names, shown above; the field
        // takes the street after them.
        String stored = address.getAddress() == null ? "" : address.getAddress(), street = stored;
        for (String part : new String[]{provinceName, cityName}) {
            if (part != null && street.startsWith(part)) street = street.substring(part.length());
        }
        // region is the stripped prefix: for "AB12 Road" with names "A" and "B" it is "AB", and
        // when no name matches it is empty.
        region = stored.substring(0, stored.length() - street.length());
        addressInput.setText(street);

        // "0" means not default; any other value, null included, counts as default.
        if (TextUtils.equals(address.getDefaultX(), "0")) {
            isDefault = false;
            defaultIcon.setImageResource(R.mipmap.default_normal);
        } else {
            isDefault = true;
            defaultIcon.setImageResource(R.mipmap.default_pressed);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected int getStatusBarMode() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        nameInput = (EditText) findViewById(R.id.name_et);
        phoneInput = (EditText) findViewById(R.id.phone_et);
        addressInput = (EditText) findViewById(R.id.address_et);
        addressLayout = (RelativeLayout) findViewById(R.id.address_rl);
        defaultIcon = (ImageView) findViewById(R.id.set_default_iv);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        divider = findViewById(R.id.line);
        titleBar.getRightTv().setText("保存");
        titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_f91535));
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
        ClickUtils.bindInstantClick(defaultIcon, this);
        ClickUtils.bindClick(deleteTv, this);
        ClickUtils.bindClick(addressLayout, this);
    }

    @Override
    public void initData() {
        addPresenter = new AddAddressPresenter(addTag, this);
        updatePresenter = new UpdateAddressRequest(updateTag, this);
        deletePresenter = new DeleteAddressRequest(deleteTag, this);
        setDefaultPresenter = new SetAddressDefaultPresenter(setDefaultTag, this);

        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        isOrder = intent.getBooleanExtra("isOrder", false);
        address = (AddressBean) intent.getSerializableExtra("addressBean");

        loadCityData();

        if (isEdit) {
            titleBar.setTitleTv("编辑收货地址");
            deleteTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            fillAddressInfo();
        } else {
            titleBar.setTitleTv("添加收货地址");
            deleteTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            if(isOrder) {
                isDefault = true;
                defaultIcon.setImageResource(R.mipmap.default_pressed);
            }
        }
    }

    @Override
    public void onViewClick(View v, Object data) {
        // Every tap first hides the keyboard of addressInput.
        InputMethodUtils.hideKeyboard(addressInput);
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.address_rl:
                // When the lists are empty this tap only loads them, and the picker opens on a
                // later tap.
                if (cities == null || cities.isEmpty() ||
                        cityGroups == null || cityGroups.isEmpty()) {
                    loadCityData();
                } else {
                    showPicker();
                    pickerView.show(addressTv);
                }
                break;
            case R.id.set_default_iv:
                if (isEdit) {
                    // Sends the opposite of the current flag; the icon and isDefault change in
                    // onRequestSuccess only after the server accepts.
                    setDefaultPresenter.setDefault(address.getId() + "", isDefault ? "0" : "1");
                } else {
                    if (isDefault)
                        defaultIcon.setImageResource(R.mipmap.default_normal);
                    else
                        defaultIcon.setImageResource(R.mipmap.default_pressed);

                    isDefault = !isDefault;
                }
                break;
            case R.id.public_title_right:
                // Checks run in the order name, phone, region, street. The first that fails shows
                // its message and nothing is sent, and text of only spaces counts as empty because
                // it is trimmed.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    ToastUtils.show("请输入收货人名字");
                    break;
                }
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtils.show("请输入收货人手机号码");
                    break;
                }
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.show("请选择");
                    break;
                }
                if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
                    ToastUtils.show("请输入详细地址");
                    break;
                }
                if (isEdit) {
                    if (this.address == null) {
                        return;
                    }
                    // The street is sent with the region's names in front of it, with no separator:
                    // those the address had, or the province and city picked anew ("A", "B" and
                    // "12 Road" become "AB12 Road").
                    updatePresenter.updateAddress2(address.getId() + "",
                            nameInput.getText().toString().trim(),
                            phoneInput.getText().toString().trim(),
                            cityId,
                            region + addressInput.getText().toString().trim());
                } else {
                    // In add mode only the picker sets cityId, so provinceName and cityName were
                    // set along with it when this line is reached.
                    addPresenter.addAddress(nameInput.getText().toString().trim(), phoneInput.getText().toString().trim(),
                            cityId, provinceName + cityName+ addressInput.getText().toString().trim(), isDefault?"1":"0");
                }
                break;
            case R.id.delete_tv:
                if (address == null) {
                    return;
                }
                // Sends the stored id; the result arrives in onRequestSuccess under deleteTag.
                deletePresenter.deleteAddress(address.getId());
                break;
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // Loading is shown for every request and dismissed in onRequestFinish, whatever the tag.
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestFail(String tag, String code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (TextUtils.equals(tag, deleteTag)) {
            // Event 31 is posted with an empty payload after a delete, an update, a default change
            // or an add made outside ordering.
            RxBus.getDefault().post(31, "");
            ToastUtils.show("删除成功");
            finish();
        } else if (TextUtils.equals(tag, updateTag)) {
            RxBus.getDefault().post(31, "");
            ToastUtils.show("修改成功");
            finish();
        } else if (TextUtils.equals(tag, addTag)) {
            // For an address added while ordering, the new AddressBean from the response goes back
            // to the caller under "address" in the reused launch intent, and no event is posted.
            if (isOrder) {
                AddressBean address1 = (AddressBean) data;
                Intent intent = getIntent();
                intent.putExtra("address", address1);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                RxBus.getDefault().post(31, "");
                ToastUtils.show("添加成功");
                finish();
            }
        } else if (TextUtils.equals(tag, setDefaultTag)) {
            RxBus.getDefault().post(31, "");
            // The same flip that add mode does locally, done for edit mode only once the server
            // has accepted.
            if (isDefault)
                defaultIcon.setImageResource(R.mipmap.default_normal);
            else
                defaultIcon.setImageResource(R.mipmap.default_pressed);

            isDefault = !isDefault;
        }

    }
}
