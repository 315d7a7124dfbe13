/*
 * Binds shopping-cart rows, each with a check image, a quantity box with plus and minus buttons,
 * and the item's text and thumbnail. Checked items are mirrored into the application's pay list
 * through addCarItem, replaceCarItem and removeFromPayList, and changes are announced on RxBus
 * with codes 46 to 49. Every bound holder is kept in holders with its last position, so
 * setAllChecked can redraw visible rows and change the rest in data only. setList must run before
 * any bind or setAllChecked, because it creates that holder list. Each bind gives its listeners
 * one shared quantity array, starting from the item's getA value.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.CarBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter {
    /**
     * Every holder bound so far, each added once; holders are never removed, so recycled ones stay
     * listed with the position they last showed. It is created by setList, not by the constructor.
     */
    public List<CarViewHolder> holders;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, so the check flags and quantities set in the listeners below change the
     * caller's CarBean objects directly.
     */
    private List<CarBean> cars;
    private ClickListener clickListener;
    public CarListAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Stops at the first unchecked item; an empty list returns true because no item fails.
     */
    private boolean allChecked(List<CarBean> childBean) {
        for (int i = 0; i < childBean.size(); i++) {
            if (!childBean.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any registered holder's last bound position equals position, including holders
     * that scrolled off screen and have not been rebound since.
     */
    private boolean isBound(int position) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).position == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * type 1 unchecks and removes each row from the pay list; any other type checks and adds it.
     * Rows with a bound holder also get their check image updated; other items change in data only.
     */
    public void setAllChecked(int type) {
         // First pass covers rows reachable through a holder. The bound check skips holders whose
         // stored position lies past the end of cars, for example after setList supplied a shorter
         // list.
         for (int i = 0; i < holders.size(); i++) {
            CarViewHolder carViewHolder = holders.get(i);
            if (carViewHolder.position < cars.size()) {
                if (type == 1) {
                    CarBean carBean = cars.get(carViewHolder.position);
                    carBean.setCheck(false);
                    carViewHolder.checkImage.setImageResource(R.mipmap.car_normal);
                    AMTApplication.removeFromPayList(carBean);
                } else {
                    CarBean carBean = cars.get(carViewHolder.position);
                    carBean.setCheck(true);
                    carViewHolder.checkImage.setImageResource(R.mipmap.car_check);
                    // The quantity sent is the box's trimmed text, so a value typed but not yet
                    // committed to getA is used here.
                    AMTApplication.addCarItem(carBean, carViewHolder.numEdit.getText().toString().trim(),false);
                }
            }
        }
        // Second pass covers items no holder points at; they change in data only, with the
        // quantity taken from getA.
        for (int i = 0; i < cars.size(); i++) {
            if (!isBound(i)) {
                CarBean carBean = cars.get(i);
                if (type == 1) {
                    carBean.setCheck(false);
                    AMTApplication.removeFromPayList(carBean);
                } else {
                    carBean.setCheck(true);
                    AMTApplication.addCarItem(carBean, String.valueOf(carBean.getA()), false);
                }
            }
        }
        
    }


    @Override
    public int getItemCount() {
        // Returns 0 while cars is null, so no row binds before setList has created holders.
        if (cars != null && !cars.isEmpty()) {
            return cars.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CarViewHolder) {
            final CarViewHolder viewHolder = (CarViewHolder) holder;
            // The position is stored first so isBound and setAllChecked can map this holder back
            // to its item; the contains check keeps a rebound holder from being listed twice.
            viewHolder.setPosition(position);
            if (!holders.contains(viewHolder)) {
                holders.add(viewHolder);
            }
            final CarBean car = cars.get(position);
            viewHolder.numEdit.setText(car.getA() + "");
            // A one-element array so the anonymous listeners can change it; every listener made on
            // this bind shares it, and the next bind starts a new one from getA.
            final int[] quantity = {car.getA()};
            final int maxAmount = car.getAmount();

            viewHolder.addButton.setTag("+");
            viewHolder.subButton.setTag("-");
            // Starts enabled only when the quantity is above 1, because setText above runs before
            // the watcher is added on this bind. The text watcher keeps it in step afterwards.
            viewHolder.subButton.setEnabled(quantity[0] > 1);

            ImageLoader2.getInstance().loadRounded(viewHolder.goodImage, car.getThumb(), R.mipmap.headimg, 3);
            // The second spec pair is added only when M2 is non-empty, and it follows M1 with no
            // separator; with N1 Color, M1 Red, empty M2, amount 5 and unit 件 the text reads
            // Color:Red  剩余5件.
            viewHolder.contentText.setText(car.getN1() + ":" + car.getM1() + (!TextUtils.isEmpty(car.getM2()) ? car.getN2() + ":" + car.getM2() : "") + "  剩余" + car.getAmount() + car.getUnit());
            viewHolder.nameText.setText(car.getTitle());
            viewHolder.moneyText.setText("¥" + car.getPrice());

            // Set on every bind, because a reused holder still shows the image of its previous
            // item.
            if (car.isCheck())
                viewHolder.checkImage.setImageResource(R.mipmap.car_check);
            else
                viewHolder.checkImage.setImageResource(R.mipmap.car_normal);

            viewHolder.checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking removes the item from the pay list and always posts 48 with 0,
                    // while checking posts 48 with 1 only when the pay list reaches the stored
                    // count.
                    if (car.isCheck()) {
                        car.setCheck(false);
                        viewHolder.checkImage.setImageResource(R.mipmap.car_normal);
                        AMTApplication.removeFromPayList(car);

                        RxBus.getDefault().post(47, "" + car.getKey());
                        RxBus.getDefault().post(48, 0);
                        RxBus.getDefault().post(49, "");

                    } else {
                        car.setCheck(true);
                        viewHolder.checkImage.setImageResource(R.mipmap.car_check);

                        // Evaluated after this item's flag is set, so it is true when this was the
                        // last unchecked item; event 46 then carries this item's key, posted
                        // before the item joins the pay list.
                        if (allChecked(cars)) {
                            RxBus.getDefault().post(46, "" + car.getKey());
                        }
                        // Adds the item with the quantity currently in the box, not with getA.
                        AMTApplication.addCarItem(car, viewHolder.numEdit.getText().toString().trim(),false);

                        // KEY_CAR_GOOD_NUM defaults to 0; with 3 stored, checking the item that
                        // brings the pay list to 3 posts 48 with 1.
                        if (AMTApplication.getPayBeanList().size() ==
                                (int) PreferenceUtils.get("KEY_CAR_GOOD_NUM", 0)) {
                            RxBus.getDefault().post(48, 1);
                        }
                    }
                }
            });

            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = viewHolder.numEdit.getText().toString();
                    // An empty box is reset to 1 without calling setA or touching the pay list, so
                    // the data keeps its old quantity.
                    if (value == null || value.equals("")) {
                        quantity[0] = 1;
                        viewHolder.numEdit.setText("1");
                    } else {
                        // Steps up, then undoes the step if it exceeds stock: with maxAmount 5 and
                        // quantity 5 it becomes 6, is set back to 5 and the toast shows, leaving
                        // text and data unchanged.
                        quantity[0]++;
                        if (quantity[0] > maxAmount) {
                            quantity[0]--;
                            ToastUtils.show("数量超出范围");
                        } else {
                            viewHolder.numEdit.setText(String.valueOf(quantity[0]));
                            car.setA(quantity[0]);
                            // Only checked items are in the pay list, so only they are replaced
                            // with the new count.
                            if (car.isCheck()) {
                                AMTApplication.replaceCarItem(car, viewHolder.numEdit.getText().toString().trim());
                            }
                        }
                    }
                    // Moves the cursor to the end of the new text.
                    viewHolder.numEdit.setSelection(viewHolder.numEdit.getText().toString().trim().length());
                }
            });

            viewHolder.subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = viewHolder.numEdit.getText().toString();
                    if (value == null || value.equals("")) {
                        quantity[0] = 1;
                        viewHolder.numEdit.setText("1");
                    } else {
                        // Same step-and-undo with a floor of 1: quantity 1 drops to 0, is restored
                        // to 1 and the toast shows.
                        quantity[0]--;
                        if (quantity[0] <= 0) {
                            quantity[0]++;
                            ToastUtils.show("数量超出范围");
                        } else {
                            viewHolder.numEdit.setText(String.valueOf(quantity[0]));
                            car.setA(quantity[0]);


                            if (car.isCheck()) {
                                AMTApplication.replaceCarItem(car, viewHolder.numEdit.getText().toString().trim());
                            }
                        }
                    }
                    viewHolder.numEdit.setSelection(viewHolder.numEdit.getText().toString().trim().length());
                }
            });

            viewHolder.numEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the box loses focus, empty, zero, negative or above-stock text is
                    // replaced by the last accepted quantity; valid text is left for the layout
                    // listener to commit.
                    if (!hasFocus) {
                        if (TextUtils.isEmpty(viewHolder.numEdit.getText().toString()) || Integer.parseInt(viewHolder.numEdit.getText().toString()) > maxAmount || Integer.parseInt(viewHolder.numEdit.getText().toString()) <= 0) {
                            ToastUtils.show("数量超出范围");
                            viewHolder.numEdit.setText("" + quantity[0]);
                        }
                    }
                }
            });

            viewHolder.numEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text leaves the minus button as it is; 1 or below greys it and
                    // disables it, and anything larger restores its colors and enables it.
                    if (!TextUtils.isEmpty(viewHolder.numEdit.getText().toString().trim())) {
                        if (Integer.parseInt(viewHolder.numEdit.getText().toString().trim()) <= 1) {
                            viewHolder.subButton.setBackgroundColor(context.getResources().getColor(R.color.color_fafafa));
                            viewHolder.subButton.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
                            viewHolder.subButton.setEnabled(false);
                        } else {
                            viewHolder.subButton.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
                            viewHolder.subButton.setTextColor(context.getResources().getColor(R.color.color_2d2c37));
                            viewHolder.subButton.setEnabled(true);
                        }
                    }
                }
            });

            // Treats a height difference of 200px or less between the root view and the visible
            // frame as "keyboard closed" and commits the typed value then. Only the listener from
            // the latest bind acts; earlier ones remove themselves when they next run.
            viewHolder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (viewHolder.layoutListener != this) {
                        viewHolder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        return;
                    }
                    Rect r = new Rect();
                    viewHolder.rootLayout.getWindowVisibleDisplayFrame(r);
                    // With a root height of 1920 and a visible bottom of 1920 the difference is 0
                    // and the value is committed; a bottom of 1100 gives 820, read as keyboard
                    // open, and nothing happens.
                    int heightDiff = viewHolder.rootLayout.getRootView().getHeight() - r.bottom;
                    if (heightDiff <= 200) {
                        // keyboard is hidden
                        if (!TextUtils.isEmpty(viewHolder.numEdit.getText().toString())
                                && Integer.parseInt(viewHolder.numEdit.getText().toString()) <= maxAmount
                                && Integer.parseInt(viewHolder.numEdit.getText().toString()) > 0) {
                            // The typed value becomes quantity[0] before addCarItem, and setA runs
                            // only after that call, so the third argument is true exactly when
                            // getA already equals the typed value.
                            quantity[0] = Integer.parseInt(viewHolder.numEdit.getText().toString().trim());
                            if (car.isCheck()) {
                                AMTApplication.addCarItem(car, viewHolder.numEdit.getText().toString().trim(), car.getA() == quantity[0]);
                            }
                            car.setA(quantity[0]);
                            RxBus.getDefault().post(49, "");
                        } else {
                            // Invalid or empty text is reset to maxAmount here, unlike the focus
                            // listener, which restores the last quantity; the toast shows only for
                            // checked items.
                            if (car.isCheck()) {
                                ToastUtils.show("数量超出范围");
                            }
                            viewHolder.numEdit.setText("" + maxAmount);
                            viewHolder.numEdit.clearFocus();
                            RxBus.getDefault().post(49, "");
                        }
                    }
                }
            };
            viewHolder.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(viewHolder.layoutListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new CarViewHolder(inflater.inflate(R.layout.item_car_good, parent, false));
    }

    /**
     * Replaces the list reference and redraws every row; holders is created once and kept across
     * calls, so holders from a previous list stay in it with their old positions until rebound.
     */
    public void setList(List<CarBean> list) {
        this.cars = list;
        if (this.holders == null) {
            this.holders = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once per inflated layout; position and layoutListener are rewritten
     * on every bind.
     */
    protected static class CarViewHolder extends RecyclerView.ViewHolder {
        int position;
        RelativeLayout rootLayout;
        ImageView goodImage;
        TextView nameText;
        TextView moneyText;
        TextView contentText;
        TextView subButton;
        TextView addButton;
        EditText numEdit;
        ImageView checkImage;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public CarViewHolder(View itemView) {
            super(itemView);
            goodImage = (ImageView) itemView.findViewById(R.id.good_iv);
            nameText = (TextView) itemView.findViewById(R.id.good_name_tv);
            numEdit = (EditText) itemView.findViewById(R.id.num_et);
            subButton = (TextView) itemView.findViewById(R.id.sub_tv);
            addButton = (TextView) itemView.findViewById(R.id.add_tv);
            checkImage = (ImageView) itemView.findViewById(R.id.check_iv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);

        }

        public void setPosition(int position) {
            this.position = position;
        }

    }
}
