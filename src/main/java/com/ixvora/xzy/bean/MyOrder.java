/*
 * Carries one order record, mostly filled by Jackson from JSON. Its fields are private, and each
 * is read and written by a plain getter and setter with no checks or derived values. The
 * class-level annotation makes Jackson skip any JSON key with no matching property, so extra keys
 * never fail a parse. Where a field carries @JsonProperty, that JSON key replaces the Java name
 * for both reading and writing; for example, the key delivery_no fills send_no through setSend_no.
 * Every field is a String or a primitive, so Java serialization through Serializable can write the
 * whole object.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * <p>描述 ：订单</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrder implements Serializable{

    /**
     * The three attr/attr_value pairs are six independent strings, and nothing here requires a
     * name to be set together with its value.
     */
    private String attr1;
    private String attr1_value;
    private String attr2;
    private String attr2_value;
    private String attr3;
    private String attr3_value;

    /**
     * Like every time field in this class, pay_time is held as raw text, and nothing here parses
     * or checks its format.
     */
    private String pay_time;
    private String id;
    /**
     * goods_status and status are primitive ints, so when the JSON omits them they stay 0, which
     * cannot be told apart from an explicit 0.
     */
    private int goods_status;
    private int status;

    //用于出售、购买
    private String goods_name;
    private String cover_img;
    /**
     * Money is held in mixed types: price and return_money are doubles, amount is a float, and
     * brokerage, freight and discount are Strings, so callers must convert before combining them.
     */
    private double price;
    /**
     * A float holds about seven significant digits, and widening it to double exposes that; for
     * example, 0.1f becomes 0.10000000149011612.
     */
    private float amount;
    /**
     * number is an int and stays 0 when the key is absent.
     */
    private int number;

    //用于商铺
    private String shop_img;

    //购买者购买时的留言
    private String note;

    //订单编号
    private String order_number;

    /**
     * trade_no, order_number and id are three separate strings, and none is filled from another.
     */
    private String trade_no;
    
    private String cancel_time;
    /**
     * The JSON key comes from the accessor names getComfirm_time and setComfirm_time, so it is
     * comfirm_time exactly as spelled; renaming those accessors changes the key the data must
     * carry.
     */
    private String comfirm_time;

    private String add_time;
    
    /**
     * user_id and user_id_to are independent strings, and nothing here requires them to differ or
     * to be present.
     */
    private String user_id;

    private String user_id_to;

    private String service_id;

    

    
    private String goods_id;

    
    private String brokerage;

    
    private String show_id;
    
    
    private String send_type;

    
    private String buyer_address;

    
    @JsonProperty("delivery_no")
    private String send_no;
    
    
    private String buyer_name;

    
    private String buyer_phone;

	/**
	 * goods_attr_id is kept as text beside the attr pairs, and nothing here links it to them.
	 */
	private String goods_attr_id;

	/**
	 * 佣金
	 */
	@JsonProperty("complete_time")
	private String brokerage_time;

	/**
	 * 服务电话
	 */
	@JsonProperty("phone")
	private String service_phone;

	/**
	 * delivery is read from and written as delivery_type, a separate value from send_type, which
	 * keeps its own key.
	 */
	@JsonProperty("delivery_type")
	private String delivery;

	private String buyer_reason;

	/**
	 * return_reason, buyer_reason, refund_reason and cancel_reason each map to their own key, and
	 * none falls back to another when it is empty.
	 */
	private String return_reason;

	/**
	 * The four back_ fields below take keys that start with return_; for example,
	 * return_receiving_name fills back_name, so look for those keys in the JSON rather than the
	 * Java names.
	 */
	@JsonProperty("return_address")
	private String back_address;

	@JsonProperty("return_receiving_name")
	private String back_name;

	@JsonProperty("return_phone")
	private String back_phone;

	@JsonProperty("return_goods_time")
	private String back_time;

	/**
	 * 商家是否发起物流
	 */
	private String logistics_current_address;

	private String logistics_current_time;

	/**
	 * 用户是否发起物流
	 */
	private String return_delivery_no;

	/**
	 * Filled from return_logistics_current_address; together with the next field it mirrors the
	 * unprefixed logistics pair above under return_ keys.
	 */
	@JsonProperty("return_logistics_current_address")
	private String back_logistics_current_address;

	@JsonProperty("return_logistics_current_time")
	private String back_logistics_current_time;

	/**
	 * order_back_time is read from return_time, a different key from return_goods_time, which
	 * fills back_time.
	 */
	@JsonProperty("return_time")
	private String order_back_time;

	/**
	 * dingjin_back_time is read from the key recover_time.
	 */
	@JsonProperty("recover_time")
	private String dingjin_back_time;

	/**
	 * pay_type is a String, unlike the int status fields, so it holds whatever text the data
	 * sends.
	 */
	private String pay_type;

	/**
	 * The two baosun_ fields take the keys damaged_time and damaged_reason.
	 */
	@JsonProperty("damaged_time")
	private String baosun_time;

	@JsonProperty("damaged_reason")
	private String baosun_reason;

	private String pid;

	private String refund_reason;

	/**
	 * return_money is a double, so a missing key leaves it at 0.0.
	 */
	private double return_money;

	/**
	 * cutout_chech_status keeps that spelling as its JSON key through its accessors, and it stays
	 * 0 when absent.
	 */
	private int cutout_chech_status;

	//商家评价星级
	private String seller_star;

	//商家是否勾选用户提醒发货的字段 已勾选:已提醒
	private String remind_ship;

	//提醒发货的时间
	private String remind_ship_time;

	//佣金提醒 已通知未付：已通知
	private String pay_remind_brokerage;

	/**
	 * getBiJiPhoto and setBiJiPhoto share this renaming, so the value travels under the key photo.
	 */
	@JsonProperty("photo")
	private String biJiPhoto;

	/**
	 * freight is text, so a value like "5.00" stays "5.00" and must be parsed before it can be
	 * added to price.
	 */
	private String freight;

	private String discount;

	/**
	 * merge_order_id is plain text, and nothing in this class groups or looks up orders by it.
	 */
	private String merge_order_id;

	public String getMerge_order_id() {
		return merge_order_id;
	}

	public void setMerge_order_id(String merge_order_id) {
		this.merge_order_id = merge_order_id;
	}

	public String getShow_id() {
		return show_id;
	}

	public void setShow_id(String show_id) {
		this.show_id = show_id;
	}
	/**
	 * setService_id sits apart from getService_id further down; Jackson pairs accessors by name,
	 * so their position does not matter.
	 */
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
	public String getBrokerage_time() {
		return brokerage_time;
	}
	public void setBrokerage_time(String brokerage_time) {
		this.brokerage_time = brokerage_time;
	}

	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}

	public String getBuyer_address() {
		return buyer_address;
	}
	public void setBuyer_address(String buyer_address) {
		this.buyer_address = buyer_address;
	}
	public String getComfirm_time() {
		return comfirm_time;
	}
	public void setComfirm_time(String comfirm_time) {
		this.comfirm_time = comfirm_time;
	}
	public String getCancel_time() {
		return cancel_time;
	}
	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}

	public String getAttr1() {
		return attr1;
	}
	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getBuyer_name() {
		return buyer_name;
	}
	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}
	public String getBuyer_phone() {
		return buyer_phone;
	}
	public void setBuyer_phone(String buyer_phone) {
		this.buyer_phone = buyer_phone;
	}
	public String getGoods_attr_id() {
		return goods_attr_id;
	}
	public void setGoods_attr_id(String goods_attr_id) {
		this.goods_attr_id = goods_attr_id;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getAttr1_value() {
		return attr1_value;
	}
	public void setAttr1_value(String attr1_value) {
		this.attr1_value = attr1_value;
	}
	public String getAttr2() {
		return attr2;
	}
	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
	public String getAttr2_value() {
		return attr2_value;
	}
	public void setAttr2_value(String attr2_value) {
		this.attr2_value = attr2_value;
	}
	/**
	 * getCompany reads a field declared further down, which Java allows for methods.
	 */
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * Returns the value Jackson reads from the key delivery_no.
	 */
	public String getSend_no() {
		return send_no;
	}
	public void setSend_no(String send_no) {
		this.send_no = send_no;
	}
	public String getSend_type() {
		return send_type;
	}
	public void setSend_type(String send_type) {
		this.send_type = send_type;
	}
	public String getService_id() {
		return service_id;
	}

	public String getBuyer_reason() {
		return buyer_reason;
	}
	public void setBuyer_reason(String buyer_reason) {
		this.buyer_reason = buyer_reason;
	}
	public String getSend_status() {
		return send_status;
	}
	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}
	private String send_status;
	private String send_time;
	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public String getBack_address() {
		return back_address;
	}
	public void setBack_address(String back_address) {
		this.back_address = back_address;
	}
	public String getBack_name() {
		return back_name;
	}
	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}
	public String getBack_phone() {
		return back_phone;
	}
	public void setBack_phone(String back_phone) {
		this.back_phone = back_phone;
	}
	public String getBack_time() {
		return back_time;
	}
	public void setBack_time(String back_time) {
		this.back_time = back_time;
	}
	public String getLogistics_current_address() {
		return logistics_current_address;
	}
	public void setLogistics_current_address(String logistics_current_address) {
		this.logistics_current_address = logistics_current_address;
	}
	public String getLogistics_current_time() {
		return logistics_current_time;
	}
	public void setLogistics_current_time(String logistics_current_time) {
		this.logistics_current_time = logistics_current_time;
	}
	
	/**
	 * Returns the value stored from the delivery_type key.
	 */
	public String getDelivery() {
		return delivery;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	
	private String company;
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public String getShop_img() {
		return shop_img;
	}
	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_id_to() {
		return user_id_to;
	}
	public void setUser_id_to(String user_id_to) {
		this.user_id_to = user_id_to;
	}
	public String getAttr3() {
		return attr3;
	}
	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}
	public String getAttr3_value() {
		return attr3_value;
	}
	public void setAttr3_value(String attr3_value) {
		this.attr3_value = attr3_value;
	}
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getRefund_reason() {
		return refund_reason;
	}
	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}
	public String getBaosun_time() {
		return baosun_time;
	}
	public void setBaosun_time(String baosun_time) {
		this.baosun_time = baosun_time;
	}
	public String getBaosun_reason() {
		return baosun_reason;
	}
	public void setBaosun_reason(String baosun_reason) {
		this.baosun_reason = baosun_reason;
	}
	public String getBack_logistics_current_address() {
		return back_logistics_current_address;
	}
	public void setBack_logistics_current_address(
			String back_logistics_current_address) {
		this.back_logistics_current_address = back_logistics_current_address;
	}
	public String getBack_logistics_current_time() {
		return back_logistics_current_time;
	}
	public void setBack_logistics_current_time(String back_logistics_current_time) {
		this.back_logistics_current_time = back_logistics_current_time;
	}
	public String getReturn_delivery_no() {
		return return_delivery_no;
	}
	public void setReturn_delivery_no(String return_delivery_no) {
		this.return_delivery_no = return_delivery_no;
	}
	public String getOrder_back_time() {
		return order_back_time;
	}
	public void setOrder_back_time(String order_back_time) {
		this.order_back_time = order_back_time;
	}
	public String getDingjin_back_time() {
		return dingjin_back_time;
	}
	public void setDingjin_back_time(String dingjin_back_time) {
		this.dingjin_back_time = dingjin_back_time;
	}
	public double getReturn_money() {
		return return_money;
	}
	public void setReturn_money(double return_money) {
		this.return_money = return_money;
	}
	public int getCutout_chech_status() {
		return cutout_chech_status;
	}
	public void setCutout_chech_status(int cutout_chech_status) {
		this.cutout_chech_status = cutout_chech_status;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getCover_img() {
		return cover_img;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public int getGoods_status() {
		return goods_status;
	}

	public void setGoods_status(int goods_status) {
		this.goods_status = goods_status;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getSeller_star() {
		return seller_star;
	}

	public void setSeller_star(String seller_star) {
		this.seller_star = seller_star;
	}

	public String getRemind_ship() {
		return remind_ship;
	}

	public void setRemind_ship(String remind_ship) {
		this.remind_ship = remind_ship;
	}

	public String getRemind_ship_time() {
		return remind_ship_time;
	}

	public void setRemind_ship_time(String remind_ship_time) {
		this.remind_ship_time = remind_ship_time;
	}

	public String getBiJiPhoto() {
		return biJiPhoto;
	}

	public void setBiJiPhoto(String biJiPhoto) {
		this.biJiPhoto = biJiPhoto;
	}

	public String getPay_remind_brokerage() {
		return pay_remind_brokerage;
	}

	public void setPay_remind_brokerage(String pay_remind_brokerage) {
		this.pay_remind_brokerage = pay_remind_brokerage;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * cancel_reason is declared after these accessors; like company, send_status and send_time,
	 * its position does not affect mapping.
	 */
	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	private String cancel_reason;

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns 0 when no status was ever set or parsed.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * service_phone is read from and written under the key phone.
	 */
	public String getService_phone() {
		return service_phone;
	}

	public void setService_phone(String service_phone) {
		this.service_phone = service_phone;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getReturn_reason() {
		return return_reason;
	}

	public void setReturn_reason(String return_reason) {
		this.return_reason = return_reason;
	}
}
