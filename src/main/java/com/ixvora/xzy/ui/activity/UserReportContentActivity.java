/*
 * Lets the user pick one report reason from a list and submit it against another user. initView
 * binds the views, and initData reads the intent extras. The "type" extra chooses the title prefix
 * and which string array fills the list, and the list is handed to the adapter. onClick2 handles
 * three taps: the back icon, single-choice selection of a list item, and submitting the chosen
 * reason through UserReportPresenter. The presenter calls back into
 * onRequestStart/End/Error/Success, which drive the loading indicator, error messages and the jump
 * to the result screen.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Report;
import com.ixvora.xzy.adapter.ReportAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.UserReportPresenter;
import com.ixvora.xzy.ui.widget.ListDividerDecoration;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserReportContentActivity extends BaseActivity {
    PublicTitle titleBar;
    RecyclerView recyclerView;
    TextView submitButton;

    UserReportPresenter reportSubmitRequest;
    private String userType;
    String userId;
    String requestTag = "userReport";
    int type;
    String reportTitle;
    /**
     * Each Report starts unselected. The adapter is given this same list instance, so onClick2
     * changes the selection flags in place and then calls notifyDataSetChanged to redraw.
     */
    List<Report> reports;
    ReportAdapter adapter;
    /**
     * Title of the chosen reason. While it is null or empty, the submit button only shows the
     * report_sel_hint toast.
     */
    String selectedReason;

    @Override
    protected int getMenuId() {
        return 0;
    }

    /**
     * Fills a new list from R.array.report with one unselected Report per label, replacing any
     * earlier list. initData uses it for types 1, 3 and 4.
     */
    private void loadReportList() {
        String[] reportLabels = getResources().getStringArray(R.array.report);
        reports = new ArrayList<>();
        for (String label : reportLabels) {
            Report item = new Report();
            item.setTitle(label);
            item.setSel(false);
            reports.add(item);
        }
    }

    // Builds the list from the alternative set of report reasons
    private void loadReportListAlt() {
        String[] reportLabels = getResources().getStringArray(R.array.report1);
        reports = new ArrayList<>();
        for (String label : reportLabels) {
            Report item = new Report();
            item.setTitle(label);
            item.setSel(false);
            reports.add(item);
        }
    }

    @Override
    public void onClick2(View view, Object tag) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.item_report) {
            // The tag is the tapped row's position and is used directly as an index into reports.
            int index = (Integer) tag;
            Report item = reports.get(index);
            // Tapping the row that is already selected keeps it chosen and skips the redraw.
            if (item.isSel()) {
                selectedReason = item.getTitle();
                return;
            }
            // Clearing every flag first keeps at most one row selected. For example, tapping row 2
            // while row 0 is selected clears row 0, then sets row 2.
            for (Report report : reports) {
                report.setSel(false);
            }
            item.setSel(true);
            selectedReason = item.getTitle();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.public_btn_tv) {
            if (TextUtils.isEmpty(selectedReason)) {
                showToast(R.string.report_sel_hint);
            } else {
                // The presenter is created on the first submit and reused by later taps.
                if (reportSubmitRequest == null) {
                    reportSubmitRequest = new UserReportPresenter(this.requestTag, this);
                }
                // The request carries the reported user's id from the intent, the type-dependent
                // title and the chosen reason text.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("title", reportTitle);
                params.put("text", selectedReason);
                reportSubmitRequest.reportUser(true, params);
            }
        }
    }

    @Override
    public void onRequestEnd(String tag) {
        hideLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // No message is shown once the activity is already finishing.
        if (!isFinishing()) {
            showMessage(message);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (!isFinishing()) {
            // On success the result screen opens with type 3, and this form closes so Back does
            // not return to it.
            Intent intent = new Intent(this, WithdrawalResultActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        type = intent.getIntExtra("type", 0);
        userType = intent.getStringExtra("userType");

        // Type 2 uses the alternative reason set; types 1, 3 and 4 use the default set with titles
        // report_title1, report_title4 and report_title5.
        switch (type) {
            case 1:
                reportTitle = getString(R.string.report_title1);
                loadReportList();
                break;
            case 2:
                reportTitle = getString(R.string.report_title2);
                loadReportListAlt();
                break;
            case 3:
                reportTitle = getString(R.string.report_title4);
                loadReportList();
                break;
            case 4:
                reportTitle = getString(R.string.report_title5);
                loadReportList();
                break;
        }

        // The title bar shows the type's prefix followed by the report_title string.
        titleBar.setTitleTv(reportTitle + getString(R.string.report_title));
        titleBar.setDefaultBackground();

        LinearLayoutManager layoutManager = new LinearLayoutManager(UserReportContentActivity.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        ListDividerDecoration divider = new ListDividerDecoration(UserReportContentActivity.this, 0, 1, UiUtils.getColorCompat(R.color.color_f0f0f0));
        recyclerView.addItemDecoration(divider);
        // The adapter is given this activity, whose onClick2 handles R.id.item_report taps with
        // the row position as the tag.
        adapter = new ReportAdapter(UserReportContentActivity.this, this);
        recyclerView.setAdapter(adapter);
        LogUtils.logInfo("list============" + reports.size());
        adapter.setList(reports);

        submitButton.setText(R.string.report_title);
        BackgroundUtils.setRoundedBackground(submitButton, 0.0f, 0, 22, R.color.color_40a1ff);
        UiUtils.setElevationCompat(submitButton, 3, 0);
    }

    @Override
    public void initListener() {
        // Only the back icon and the submit button are wired here; list row taps reach onClick2
        // through the adapter.
        ClickUtils.setOnClick(this.titleBar.getLeftIv(), (ClickListener) this);
        ClickUtils.setOnClick(this.submitButton, (ClickListener) this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData reads these fields, so they must be bound here first.
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        recyclerView = (RecyclerView) findViewById(R.id.public_recyclerview_rv);
        submitButton = (TextView) findViewById(R.id.public_btn_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report_content;
    }
}
