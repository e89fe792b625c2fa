/*
 * Exercises the fee module for the seed parent's children. It covers the dashboard totals and
 * offer, a child with no fees, the fee structure under each spinner grouping, and paying a due
 * installment. The payment runs through the terms dialog, the gateway choice and the payment web
 * view, and ends in a cancelled, unpaid transaction. It also covers paying with the offer, a paid
 * transaction's receipt and the impress account. Each test starts from feeScreen, which waits for
 * the main layout to show after loading. Lists refill asynchronously, so rows are read through
 * row, which draws one from the adapter, and through waitForRow, which polls until that position
 * holds the text.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.FeeTransactionReceiptActivity;
import com.dalbenia.parentOrchids.activity.OnlinePaymentActivity;
import com.dalbenia.parentOrchids.activity.SelectPaymentGateWayActivity;
import com.dalbenia.parentOrchids.activity.TransactionCancelActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

// Fees: the dashboard, the fee structure, paying dues (the gateway answers unpaid), paying with
// the offer, paid receipts, the online transactions' status and the impress account.
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

	@Test
	public void dashboardShowsAccountsBalanceAndOffer() {
		Activity fee = feeScreen(0);
		List<String> texts = Screens.texts(fee.getWindow().getDecorView());
		// The texts serve as the failure message, so a miss shows every string on the screen.
		assertTrue(texts.toString(), texts.contains("Rs.76500"));
		assertTrue(texts.contains("School Fee"));
		assertTrue(texts.contains("Rs.64500"));
		// The due line holds a newline between its date and its amount, and the whole text must
		// match.
		assertTrue(texts.contains("Due(10 Oct 2026)\nRs.34500"));
		assertTrue(texts.contains("Pay the whole year's balance now and get 5% off. Offer Expires on 31 Dec 2026"));
	}

	@Test
	public void noFeesShowsNoData() {
		Activity fee = feeScreen(1);
		// A child with no fee accounts shows the no-data label and a zero balance.
		assertEquals(View.VISIBLE, fee.findViewById(R.id.txv_no_data).getVisibility());
		assertEquals("No Data Available", Screens.text(fee, R.id.txv_no_data));
		assertEquals("Rs.0", ((TextView) fee.findViewById(R.id.txv_total_balance)).getText().toString());
	}

	@Test
	public void feeStructureByTypeInstallmentAndDueDate() {
		Activity fee = feeScreen(0);
		Screens.click(fee.getWindow().getDecorView(), "View fee details");
		final Activity details = Screens.next(fee);
		final ListView list = (ListView) details.findViewById(R.id.list_fee_details);
		assertEquals("Total: Rs.123500", ((TextView) details.findViewById(R.id.totalAmount_tv)).getText().toString());
		assertEquals("Balance: Rs.76500", ((TextView) details.findViewById(R.id.totalBalance_tv)).getText().toString());
		// The first grouping shows three rows; picking another grouping refills the list, hence
		// the waits below.
		assertEquals(3, list.getAdapter().getCount());
		((Spinner) details.findViewById(R.id.spn_fee_details_type)).setSelection(1);
		// Selection 1 groups by installment, so the third row is Term 3.
		waitForRow(list, 2, "Term 3");
		assertTrue(row(list, 2).contains("Rs.30000"));
		((Spinner) details.findViewById(R.id.spn_fee_details_type)).setSelection(2);
		// Selection 2 groups by due date.
		waitForRow(list, 2, "10 Jan 2027");
	}

	@Test
	public void payingDuesEndsUnpaidAndShowsInTransactionStatus() throws Exception {
		Activity fee = feeScreen(0);
		// getChildAt sees only rows drawn on screen; the first account is among them.
		Screens.click(((ListView) fee.findViewById(R.id.lst_fee_accounts)).getChildAt(0), "Make payment");
		Activity dues = Screens.next(fee);
		final ListView installments = (ListView) dues.findViewById(R.id.list_feepaiddetails);
		waitForRow(installments, 0, "Term 2");
		// Ticking the first due installment updates the paying total.
		installments.getChildAt(0).findViewById(R.id.feeDueCheck_cb).performClick();
		// The paying total is shown as a bare number, without the Rs. prefix.
		assertEquals("35310", ((TextView) dues.findViewById(R.id.payingTotalAmount_tv)).getText().toString());
		dues.findViewById(R.id.proceed_pay_tv).performClick();
		Dialog terms = termsDialog();
		// The accept box is ticked before continue is pressed.
		terms.findViewById(R.id.chk_accept_terms_conditions).performClick();
		terms.findViewById(R.id.btn_continue).performClick();

		Activity gateways = Screens.next(dues);
		assertTrue(Screens.texts(gateways.getWindow().getDecorView()).contains("Amount to pay: Rs.35310"));
		RadioGroup choices = (RadioGroup) gateways.findViewById(R.id.rg_gateways);
		// Two gateways are offered, and the second one is chosen.
		assertEquals(2, choices.getChildCount());
		choices.check(choices.getChildAt(1).getId());
		gateways.findViewById(R.id.txv_pay).performClick();
		OnlinePaymentActivity payment = (OnlinePaymentActivity) Screens.next(gateways);
		WebView page = (WebView) payment.findViewById(R.id.webview);
		String url = shadowOf(page).getLastLoadedUrl();
		// The payment page comes from the configured online-payment url with the payment data in
		// its query.
		assertTrue(url, url.startsWith(payment.getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData="));

		// The browser's part: the gateway's page answers unpaid by sending the view on.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// HttpURLConnection follows redirects, so after the response code is read, getURL holds
		// the address the gateway's page sent the view on to.
		assertEquals(200, connection.getResponseCode());
		// That address is fed to the web view's client as a page start, as the web view would
		// report it, and this opens the cancel screen.
		shadowOf(page).getWebViewClient().onPageStarted(page, connection.getURL().toString(), null);
		Activity cancelled = Screens.next(payment);
		assertTrue(cancelled instanceof TransactionCancelActivity);
		assertTrue(Screens.texts(cancelled.getWindow().getDecorView()).contains("Your transaction has been cancelled."));
		Screens.click(cancelled.getWindow().getDecorView(), "OK");
		// OK on the cancel screen finishes it together with the payment and gateway screens.
		assertTrue(cancelled.isFinishing() && payment.isFinishing() && gateways.isFinishing());

		Screens.click(fee.getWindow().getDecorView(), "Online transactions status");
		Activity status = Screens.next(fee);
		List<String> texts = Screens.texts(status.findViewById(R.id.lst_transactions_status));
		// The unpaid attempt is listed with its amount.
		assertTrue(texts.toString(), texts.contains("Amount: Rs.35310") && texts.contains("Unpaid"));
	}

	@Test
	public void offerPaysAllDuesLessConcession() {
		Activity fee = feeScreen(0);
		// Proceed is the offer's button on the dashboard.
		Screens.click(fee.getWindow().getDecorView(), "Proceed");
		Activity offer = Screens.next(fee);
		ListView dues = (ListView) offer.findViewById(R.id.list_feepaiddetails);
		// The offer lists every due; the wait ends once the fourth row is the bus fee of term 2.
		waitForRow(dues, 3, "Term 2-Bus Fee");
		assertTrue(row(dues, 2).contains("Rs.28500"));
		// The offer total keeps its decimal part.
		assertEquals("73444.5", ((TextView) offer.findViewById(R.id.payingTotalAmount_tv)).getText().toString());
		offer.findViewById(R.id.proceed_pay_tv).performClick();
		Dialog terms = termsDialog();
		terms.findViewById(R.id.chk_accept_terms_conditions).performClick();
		terms.findViewById(R.id.btn_continue).performClick();
		Activity gateways = Screens.next(offer);
		// After the terms, the offer goes to gateway choice with the same amount.
		assertTrue(gateways instanceof SelectPaymentGateWayActivity);
		assertTrue(Screens.texts(gateways.getWindow().getDecorView()).contains("Amount to pay: Rs.73444.5"));
	}

	@Test
	public void paidTransactionsOpenTheirReceipt() {
		Activity fee = feeScreen(0);
		Screens.click(fee.getWindow().getDecorView(), "View transactions");
		Activity transactions = Screens.next(fee);
		// The pull-to-refresh view wraps the real ListView, and its header rows shift positions,
		// so the index counts past them.
		ListView list = ((PullToRefreshListView) transactions.findViewById(R.id.tl_feepaiddetails)).getRefreshableView();
		waitForRow(list, list.getHeaderViewsCount() + 1, "State Bank/204518/01 Apr 2026");
		Screens.click(transactions.getWindow().getDecorView(), "View receipt");
		Activity receipt = Screens.next(transactions);
		assertTrue(receipt instanceof FeeTransactionReceiptActivity);
		String url = shadowOf((WebView) receipt.findViewById(R.id.webview)).getLastLoadedUrl();
		// The receipt page comes from the payment url with the transaction's ids and receipt type
		// as query parameters.
		assertTrue(url, url.startsWith(receipt.getString(R.string.payonline_url) + "/Receipt/PrintReceipt_NewWeb?bid=0b9d7e52-31c4-4a7f-8e2d-000000000012&mcbtransactionid=MCB2604081&sid=c4a1e8f2-7b36-4d09-a1c5-000000001001&receipttype=1&aid=9&"));
	}

	@Test
	public void impressAccountShowsDepositsAndSpends() {
		final View root = Screens.open(0, "Impress Account").getWindow().getDecorView();
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The account's summary loads asynchronously, and the appearance of its reference
				// text marks it done.
				return Screens.texts(root).contains("IMP/2026/041");
			}
		});
		assertTrue(Screens.texts(root).contains("Rs.5000"));
		assertTrue(Screens.texts(root).contains("Rs.2950"));
		// The Transactions tab replaces the summary with the account's entries.
		Screens.click(root, "Transactions");
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(root).contains("Science museum visit");
			}
		});
		assertTrue(Screens.texts(root).contains("IMT-3301"));
	}

	/** The seed user opens the fee screen of the child at this place and waits for it to load. */
	private static Activity feeScreen(int child) {
		final Activity fee = Screens.open(child, "Fee Details");
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The main layout becomes visible once the fee data has loaded.
				return fee.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE;
			}
		});
		return fee;
	}

	private static Dialog termsDialog() {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A dialog counts only once it is showing and holds the continue button, so an
				// older dialog is not taken for the terms.
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_continue) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** The texts of the list's row at this place (drawn by its adapter, on screen or not). */
	private static List<String> row(ListView list, int position) {
		return Screens.texts(list.getAdapter().getView(position, null, list));
	}

	private static void waitForRow(final ListView list, final int position, final String text) {
		// waitFor's result is asserted, with the text as the message, so a timeout fails the test
		// instead of letting it go on.
		assertTrue(text, Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// While loading, the adapter may be unset or hold fewer rows, and both are checked
				// before the row is drawn.
				return list.getAdapter() != null && list.getAdapter().getCount() > position && row(list, position).contains(text);
			}
		}));
	}
}
