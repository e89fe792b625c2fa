/*
 * Drives the school store screens of the two sample children from start to end. Each test begins
 * with openStore, which opens the "School Store" tile for child 0 or 1 and waits for the
 * categories list. From there Screens.next follows each started screen, and the helpers row,
 * clickIn and waitForText find views by the texts they show instead of by position. Content loads
 * asynchronously, so each check that depends on it first polls with waitFor or waitForText. The
 * tests rely on fixed sample data: child 0 has kits, orders in several states and store messages,
 * and child 1 has a two-item cart and no messages.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.BaseLineMeasurementsActivity;
import com.dalbenia.parentOrchids.activity.ImageZoomInAndOutActivity;
import com.dalbenia.parentOrchids.activity.MySchoolStoreOrdersActivity;
import com.dalbenia.parentOrchids.activity.OnlinePaymentActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreCatItemDetailActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreHomeActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreKitCatsActivity;
import com.dalbenia.parentOrchids.activity.SelectPaymentGateWayActivity;
import com.dalbenia.parentOrchids.activity.TrackOrderActivity;
import com.dalbenia.parentOrchids.activity.TransactionCancelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

// The school store: kits, items, cart and checkout, addresses, orders, measurements, notifications.
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void storeHomeListsKitsByYearCategoriesAndCart() {
		Activity store = openStore(0);
		List<String> texts = Screens.texts(store.getWindow().getDecorView());
		// Child 0 sees both kits of its current year.
		assertTrue(texts.toString(), texts.contains("Grade 5 Book Kit") && texts.contains("Grade 5 Uniform Kit"));
		// A year with no kits shows a message in place of an empty list.
		assertTrue(texts.contains("No kits are available for 2027-2028"));
		assertTrue(texts.contains("Notebooks") && texts.contains("Stationery"));
		// The cart badge reads the number of cart items, here 2.
		assertEquals("2", ((TextView) store.findViewById(R.id.txv_cartcount)).getText().toString());
	}

	@Test
	public void bookKitAsksLanguagesThenListsTheChosenItemsOfACategory() {
		Activity store = openStore(0);
		clickIn(store.getWindow().getDecorView(), "Grade 5 Book Kit", R.id.txv_buy);
		final Dialog[] dialog = new Dialog[1];
		// The dialog is kept in a one-element array because the anonymous Callable can only read
		// final locals, yet must hand the found dialog back.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				dialog[0] = ShadowDialog.getLatestDialog();
				return dialog[0] != null && dialog[0].isShowing() && dialog[0].findViewById(R.id.tl_languages) != null;
			}
		});
		ViewGroup languages = (ViewGroup) dialog[0].findViewById(R.id.tl_languages);
		// The book kit asks for two language choices, one row each; the spinner selections 1 and 2
		// pick the languages whose books must then appear.
		assertEquals(2, languages.getChildCount());
		((Spinner) languages.getChildAt(0).findViewById(R.id.spn_subjects)).setSelection(1);
		((Spinner) languages.getChildAt(1).findViewById(R.id.spn_subjects)).setSelection(2);
		dialog[0].findViewById(R.id.txv_update).performClick();
		Activity categories = Screens.next(store);
		assertTrue(categories instanceof SchoolStoreKitCatsActivity);
		Screens.click(categories.findViewById(R.id.lst_kit_cats), "Text Books");
		Activity items = Screens.next(categories);
		assertTrue(items instanceof SchoolStoreKitCatWiseItemsActivity);
		List<String> texts = Screens.texts(items.findViewById(R.id.lst_kit_items));
		// The category list holds the books for the chosen languages and the English reader, and
		// leaves out the other language titles and a notebook from elsewhere.
		assertTrue(texts.toString(), texts.contains("Hindi Vasant 5") && texts.contains("French Bonjour 5") && texts.contains("English Reader 5"));
		assertFalse(texts.contains("Kannada Kali 5") || texts.contains("Sanskrit Sopanam 5") || texts.contains("Ruled Notebook 172 Pages"));
	}

	@Test
	public void kitItemOpensItsDetailAndPicture() {
		Activity items = uniformKitItems(openStore(0));
		View shirt = Screens.find(items.findViewById(R.id.lst_kit_items), "Shirt");
		// In the item layout the name text sits two levels below its row, so two getParent calls
		// reach the row whose image area opens the detail.
		View row = (View) shirt.getParent().getParent();
		row.findViewById(R.id.rl_img_item).performClick();
		Activity detail = Screens.next(items);
		assertTrue(detail instanceof SchoolStoreCatItemDetailActivity);
		List<String> texts = Screens.texts(detail.getWindow().getDecorView());
		// The detail shows the item's name, its category and its price.
		assertTrue(texts.toString(), texts.contains("Shirt") && texts.contains("Uniform") && texts.contains("Rs.550"));
		// Tapping the picture opens the zoom screen.
		detail.findViewById(R.id.img_item).performClick();
		Activity zoom = Screens.next(detail);
		assertTrue(zoom instanceof ImageZoomInAndOutActivity);
	}

	@Test
	public void cartChangesAndCashOnDeliveryOrderShowsInMyOrders() {
		Activity store = openStore(1);
		// Child 1 starts with two items in its cart.
		assertEquals("2", ((TextView) store.findViewById(R.id.txv_cartcount)).getText().toString());
		store.findViewById(R.id.img_cart).performClick();
		Activity bill = Screens.next(store);
		assertTrue(bill instanceof SchoolStoreBillSummaryActivity);
		waitForText(bill, "Cash On Delivery");
		// Tapping " + " on the notebook line raises the count from 2 to 3, so the line becomes
		// Rs.60 x 3 = Rs.180.
		clickIn(bill.findViewById(R.id.ll_items), "Ruled Notebook 172 Pages\nRs.60 x 2 = Rs.120", " + ");
		waitForText(bill, "Ruled Notebook 172 Pages\nRs.60 x 3 = Rs.180");
		// Removing the bag, Rs.1200 x 1, leaves only the notebook, so the amount falls to Rs.180.
		clickIn(bill.findViewById(R.id.ll_items), "School Bag\nRs.1200 x 1 = Rs.1200", "Remove");
		waitForText(bill, "Amount: Rs.180");
		assertFalse(Screens.texts(bill.findViewById(R.id.ll_items)).toString().contains("School Bag"));
		Screens.click(bill.findViewById(R.id.rg_delivery_sources), "Home Delivery (Rs.80)");
		// Home delivery adds Rs.80 to the Rs.180 amount: 180 + 80 = 260.
		assertEquals("Total: Rs.260", ((TextView) bill.findViewById(R.id.txv_total)).getText().toString());
		((RadioButton) bill.findViewById(R.id.rb_cash_on_delivery)).setChecked(true);
		bill.findViewById(R.id.txv_place_order).performClick();
		Activity orders = Screens.next(bill);
		// The toast is read right after placing the order, before the orders screen has loaded
		// anything.
		assertEquals("Your order has been placed", ShadowToast.getTextOfLatestToast());
		assertTrue(orders instanceof MySchoolStoreOrdersActivity);
		waitForText(orders, "Cash On Delivery");
		List<String> texts = Screens.texts(orders.findViewById(R.id.lst_orders));
		// The new order's row shows its amount, the "Order Placed" status and the delivery mode
		// "Home".
		assertTrue(texts.toString(), texts.contains("Rs.180") && texts.contains("Order Placed") && texts.contains("Home"));
	}

	@Test
	public void kitPaidOnlineGoesToTheGatewayAndStaysUnpaid() {
		Activity items = uniformKitItems(openStore(0));
		items.findViewById(R.id.txv_buy).performClick();
		Activity bill = Screens.next(items);
		waitForText(bill, "Collect at School (Rs.0)");
		// For a kit the cash-on-delivery choice is hidden, so online payment is already checked
		// and the total is Rs.2520.
		assertEquals(View.GONE, bill.findViewById(R.id.rb_cash_on_delivery).getVisibility());
		assertTrue(((RadioButton) bill.findViewById(R.id.rb_pay_online)).isChecked());
		assertEquals("Total: Rs.2520", ((TextView) bill.findViewById(R.id.txv_total)).getText().toString());
		bill.findViewById(R.id.txv_place_order).performClick();
		Activity gateways = Screens.next(bill);
		assertTrue(gateways instanceof SelectPaymentGateWayActivity);
		final RadioGroup group = (RadioGroup) gateways.findViewById(R.id.rg_gateways);
		// The gateways are added to the group after loading, so the first radio button exists only
		// once the group has children.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return group.getChildCount() > 0;
			}
		});
		((RadioButton) group.getChildAt(0)).setChecked(true);
		gateways.findViewById(R.id.txv_pay).performClick();
		Activity payment = Screens.next(gateways);
		assertTrue(payment instanceof OnlinePaymentActivity);
		String url = shadowOf((WebView) payment.findViewById(R.id.webview)).getLastLoadedUrl();
		// The payment page is loaded in the WebView, and its URL must carry the online payment
		// page with postData beginning "SS".
		assertTrue(url, url.contains("/payonline/OnlinePayment_App.aspx?postData=SS"));
		// Leaving the payment page with back leads to the transaction cancel screen.
		payment.onBackPressed();
		assertTrue(Screens.next(payment) instanceof TransactionCancelActivity);
	}

	@Test
	public void deliveryAddressIsAddedChosenAndDeleted() {
		Activity store = openStore(0);
		store.findViewById(R.id.img_cart).performClick();
		// Screens.start hands back a controller, so the bill's lifecycle can be driven by hand
		// later, when it must receive the address result.
		ActivityController<? extends Activity> billScreen = Screens.start(store);
		Activity bill = billScreen.get();
		waitForText(bill, "Change Address");
		Screens.click(bill.getWindow().getDecorView(), "Change Address");
		// The request intent is peeked before Screens.start takes the screen, so this same intent
		// can be handed back with the result further on.
		Intent request = shadowOf(bill).peekNextStartedActivity();
		ActivityController<? extends Activity> listScreen = Screens.start(bill);
		Activity addresses = listScreen.get();
		addresses.findViewById(R.id.rl_new_address).performClick();
		ActivityController<? extends Activity> addScreen = Screens.start(addresses);
		final Activity add = addScreen.get();
		add.findViewById(R.id.txv_save).performClick();
		// Saving an empty form stops at the first check, the first name.
		assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edt_address_title)).setText("Grandparents");
		((EditText) add.findViewById(R.id.edt_first_name)).setText("Meena");
		((EditText) add.findViewById(R.id.edt_mobile)).setText("9845011111");
		((EditText) add.findViewById(R.id.edt_address1)).setText("8 Temple Street");
		((EditText) add.findViewById(R.id.edt_locality)).setText("Jayanagar");
		((EditText) add.findViewById(R.id.edt_pincode)).setText("560041");
		add.findViewById(R.id.txv_save).performClick();
		// A successful save finishes the add screen, so the test waits for isFinishing instead of
		// for a toast.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		// The add screen is torn down and the list is paused and resumed, as on returning to it,
		// before waiting for the new title.
		addScreen.pause().stop().destroy();
		listScreen.pause().resume();
		waitForText(addresses, "Grandparents");
		// "Deliver here" must finish the address list with a result.
		row((ListView) addresses.findViewById(R.id.lst_address), "Grandparents").findViewById(R.id.txv_deliver_here).performClick();
		assertTrue(addresses.isFinishing());
		// The list's result intent is given to the bill as the answer to the peeked request, and
		// the bill is then paused and resumed as on return.
		shadowOf(bill).receiveResult(request, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		billScreen.pause().resume();
		// The address block reads title, then name, two spaces, a dash and the mobile, then the
		// address lines with the locality and, after a dash, the pincode.
		waitForText(bill, "Grandparents\nMeena  - 9845011111\n8 Temple Street, Jayanagar - 560041");

		Screens.click(bill.getWindow().getDecorView(), "Change Address");
		final Activity list = Screens.start(bill).get();
		waitForText(list, "Grandparents");
		row((ListView) list.findViewById(R.id.lst_address), "Grandparents").findViewById(R.id.txv_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The row texts are rebuilt from the adapter on each poll, so the wait ends once
				// the reloaded list no longer holds the title; the earlier "Home" address must
				// still be there.
				return !Screens.texts(list.findViewById(R.id.lst_address)).contains("Grandparents");
			}
		});
		assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.texts(list.findViewById(R.id.lst_address)).contains("Home"));
	}

	@Test
	public void myOrdersShowItemsTrackingPaymentAndCancelling() {
		Activity store = openStore(0);
		menu(store, R.id.action_orders);
		Activity orders = Screens.next(store);
		final ListView list = (ListView) orders.findViewById(R.id.lst_orders);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// At least three orders must be loaded, because SS5001, SS5002 and SS5003 are all
				// looked up below.
				return list.getAdapter() != null && list.getAdapter().getCount() >= 3;
			}
		});
		// The shipped, online-paid order shows its status, receipt number, payment mode and amount
		// in its row.
		assertTrue(Screens.texts(row(list, "SS5001")).containsAll(Arrays.asList("Shipped", "RCPT/SS/0001", "Online", "Rs.1200")));
		row(list, "SS5001").findViewById(R.id.txv_view_items).performClick();
		// The row comes from getView and is not attached to the list, but the listeners the
		// adapter set on it still open the items screen.
		waitForText(Screens.next(orders), "School Bag");
		row(list, "SS5001").findViewById(R.id.txv_track).performClick();
		Activity track = Screens.next(orders);
		assertTrue(track instanceof TrackOrderActivity);
		// Tracking shows the waybill and the latest event of the shipment.
		waitForText(track, "DLV4471029");
		assertTrue(Screens.texts(track.getWindow().getDecorView()).containsAll(Arrays.asList("In Transit", "Reached the Bengaluru hub")));

		View unpaid = row(list, "SS5003");
		// Only an unpaid order shows "Pay now"; its screen lists the order's items and then leads
		// to the gateways with the order's amount.
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.txv_pay_now).getVisibility());
		unpaid.findViewById(R.id.txv_pay_now).performClick();
		Activity toPay = Screens.next(orders);
		waitForText(toPay, "Ruled Notebook 172 Pages");
		Screens.click(toPay.getWindow().getDecorView(), "Pay now");
		Activity gateways = Screens.next(toPay);
		assertTrue(gateways instanceof SelectPaymentGateWayActivity);
		assertEquals("Amount to pay: Rs.380", ((TextView) gateways.findViewById(R.id.txv_amount)).getText().toString());

		// Cancelling asks for a comment in a dialog, and its cancel button sends it.
		row(list, "SS5002").findViewById(R.id.txv_cancel_order).performClick();
		Dialog cancel = ShadowDialog.getLatestDialog();
		((EditText) cancel.findViewById(R.id.edt_comment)).setText("Bought elsewhere");
		cancel.findViewById(R.id.txv_cancel).performClick();
		// Each poll builds SS5002's row afresh, so the wait sees the reloaded status.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(row(list, "SS5002")).contains("Cancelled");
			}
		});
		assertEquals("Order cancelled", ShadowToast.getTextOfLatestToast());
		// A cancelled order no longer offers cancelling.
		assertEquals(View.GONE, row(list, "SS5002").findViewById(R.id.txv_cancel_order).getVisibility());
	}

	@Test
	public void baselineMeasurementsShowUniformAndShoeSizes() {
		Activity store = openStore(0);
		menu(store, R.id.action_measurements);
		Activity measurements = Screens.next(store);
		assertTrue(measurements instanceof BaseLineMeasurementsActivity);
		// The height text marks the end of loading; the sizes are then read from their own views.
		waitForText(measurements, "134 cm");
		assertEquals("28", ((TextView) measurements.findViewById(R.id.txv_shirt_size)).getText().toString());
		assertEquals("3", ((TextView) measurements.findViewById(R.id.txv_shoe_size)).getText().toString());
		assertEquals("21 cm", ((TextView) measurements.findViewById(R.id.txv_foot_length)).getText().toString());
	}

	@Test
	public void storeNotificationsListTheStudentsMessages() {
		Activity store = openStore(0);
		menu(store, R.id.action_notifications);
		Activity notifications = Screens.next(store);
		waitForText(notifications, "Your order SS5001 has been shipped, waybill DLV4471029.");
		// Each message shows its date beside its text.
		assertTrue(Screens.texts(notifications.getWindow().getDecorView()).contains("03/06/2026"));
	}

	@Test
	public void childWithoutStoreMessagesSeesNoData() {
		Activity store = openStore(1);
		menu(store, R.id.action_notifications);
		final Activity notifications = Screens.next(store);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return notifications.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE;
			}
		});
		// Child 1 has no store messages, so the no-data text takes the place of the list.
		assertEquals(View.VISIBLE, notifications.findViewById(R.id.txv_no_data).getVisibility());
		assertEquals(View.GONE, notifications.findViewById(R.id.lst_notifications).getVisibility());
	}

	private Activity openStore(int child) {
		// child is the index in the children list, 0 or 1, and the tile is found by its label.
		final Activity store = Screens.open(child, "School Store");
		assertTrue(store instanceof SchoolStoreHomeActivity);
		Screens.waitFor(new Callable<Boolean>() {
			// The categories list turns visible only after the store data is shown, so it marks
			// the end of the first load.
			public Boolean call() {
				return store.findViewById(R.id.lst_categories).getVisibility() == View.VISIBLE;
			}
		});
		// A further settle lets the loads that finish after the categories, such as the cart
		// count, reach the screen.
		Screens.settle(1000);
		return store;
	}

	/** Taps an item of the screen's options menu, as its listener gets it. */
	private static void menu(Activity activity, int itemId) {
		RoboMenu menu = new RoboMenu(activity);
		// The screen inflates its own menu into the RoboMenu, so findItem finds the ids the store
		// declares.
		activity.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.findItem(itemId)).click();
	}

	/** The row of the list that shows the text. */
	private static View row(ListView list, String text) {
		// Each getView call with a null convertView builds a new row. A row returned here is a
		// detached copy, so it must be fetched again to see later changes. When no row holds the
		// text, an AssertionError names it.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Screens.texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/** The uniform kit (level 4, not sold by category) opens straight on its items. */
	private Activity uniformKitItems(Activity store) {
		clickIn(store.getWindow().getDecorView(), "Grade 5 Uniform Kit", R.id.txv_buy);
		Activity items = Screens.next(store);
		assertTrue(items instanceof SchoolStoreKitCatWiseItemsActivity);
		// The wait for "Shirt" makes sure the list has loaded before the caller reads or taps it.
		waitForText(items, "Shirt");
		return items;
	}

	private static void waitForText(final Activity activity, final String text) {
		// The failure message is built once, before waiting, so it shows the texts as they were
		// when the wait began.
		assertTrue(text + " not in " + Screens.texts(activity.getWindow().getDecorView()), Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(activity.getWindow().getDecorView()).contains(text);
			}
		}));
	}

	/** Clicks the view with this id in the nearest block around the text. */
	private static void clickIn(View root, String text, int id) {
		View view = Screens.find(root, text);
		// From the text view it climbs until a subtree holds a view with the id, so the nearest
		// one wins, such as the buy button of the same kit block. The text must share an ancestor
		// with such a view.
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		view.findViewById(id).performClick();
	}

	/** Clicks the view with the other text in the nearest block around the text. */
	private static void clickIn(View root, String text, String other) {
		View view = Screens.find(root, text);
		// It climbs the same way until a subtree also shows the other text, such as the " + " or
		// "Remove" of that same line.
		while (Screens.find(view, other) == null) {
			view = (View) view.getParent();
		}
		Screens.find(view, other).performClick();
	}
}
