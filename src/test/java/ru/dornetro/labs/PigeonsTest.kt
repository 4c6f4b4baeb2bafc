/*
 * Checks the positional list conversions of three purchase records. Each fromList/toList pair must
 * round-trip both a full list and one with nulls at indices 2, 6 and 10. fromList must reject a
 * shortened list, a null anywhere else, and a string where an enum belongs.
 */
package ru.dornetro.labs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ru.rustore.flutter_rustore_pay.pigeons.FlutterAcknowledgementState
import ru.rustore.flutter_rustore_pay.pigeons.FlutterBillingSubscription
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchase
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPurchase
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPurchaseStatus

class PigeonsTest {
  private val product = listOf("p", "i", "o", FlutterPurchaseType.ONE_STEP, FlutterProductPurchaseStatus.PAID,
    "d", "t", 9900L, "99.00", "RUB", "payload", true, "coins", 2L, FlutterProductType.CONSUMABLE_PRODUCT,
    FlutterAcknowledgementState.ACKNOWLEDGED)
  private val subscription = listOf("p", "i", "o", FlutterPurchaseType.TWO_STEP, FlutterSubscriptionPurchaseStatus.ACTIVE,
    "d", "t", 9900L, "99.00", "RUB", "payload", false, "pro", "2027-01-01", true, FlutterAcknowledgementState.PENDING)
  /**
   * dropLast(1) removes the acknowledgement state at index 15, so the billing list keeps sixteen
   * elements with the subscription token last.
   */
  private val billing = subscription.dropLast(1) + "token"

  /**
   * Indices 2, 6 and 10 hold orderId, purchaseTime and developerPayload, as the assertions below
   * show; these are the nullable fields.
   */
  private fun withNulls(list: List<Any?>) = list.mapIndexed { i, v -> if (i == 2 || i == 6 || i == 10) null else v }

  @Test
  fun productPurchaseRoundTrip() {
    val x = FlutterProductPurchase.fromList(product)
    // The enum slots at 3, 4, 14 and 15 are left out here and are covered only by the toList
    // comparison.
    assertEquals(listOf("p", "i", "o", "d", "t", 9900L, "99.00", "RUB", "payload", true, "coins", 2L),
      listOf(x.purchaseId, x.invoiceId, x.orderId, x.description, x.purchaseTime, x.price, x.amountLabel,
        x.currency, x.developerPayload, x.sandbox, x.productId, x.quantity))
    assertEquals(product, x.toList())
    assertEquals(withNulls(product), FlutterProductPurchase.fromList(withNulls(product)).toList())
  }

  @Test
  fun subscriptionPurchaseRoundTrip() {
    val x = FlutterSubscriptionPurchase.fromList(subscription)
    // Price, the flags at 11 and 14, and the enums are checked only through toList below.
    assertEquals(listOf("p", "i", "o", "d", "t", "99.00", "RUB", "payload", "pro", "2027-01-01"),
      listOf(x.purchaseId, x.invoiceId, x.orderId, x.description, x.purchaseTime, x.amountLabel, x.currency,
        x.developerPayload, x.productId, x.expirationDate))
    assertEquals(subscription, x.toList())
    assertEquals(withNulls(subscription), FlutterSubscriptionPurchase.fromList(withNulls(subscription)).toList())
  }

  @Test
  fun billingSubscriptionRoundTrip() {
    val x = FlutterBillingSubscription.fromList(billing)
    assertEquals(listOf("p", "i", "o", "d", "t", "99.00", "RUB", "payload", "pro", "2027-01-01", "token"),
      listOf(x.purchaseId, x.invoiceId, x.orderId, x.description, x.purchaseTime, x.amountLabel, x.currency,
        x.developerPayload, x.productId, x.expirationDate, x.subscriptionToken))
    assertEquals(billing, x.toList())
    assertEquals(withNulls(billing), FlutterBillingSubscription.fromList(withNulls(billing)).toList())
  }

  @Test
  fun fromListRejectsShortListsNullsAndWrongTypes() {
    val cases = listOf<Pair<List<Any?>, (List<Any?>) -> Any>>(
      product to FlutterProductPurchase::fromList,
      subscription to FlutterSubscriptionPurchase::fromList,
      billing to FlutterBillingSubscription::fromList)
    for ((list, fromList) in cases) {
      // A list one element short throws IndexOutOfBoundsException, which shows that fromList reads
      // the final index.
      assertThrows(IndexOutOfBoundsException::class.java) { fromList(list.dropLast(1)) }
      // Every non-nullable index, enum slots included, must throw NullPointerException when set to
      // null.
      for (i in list.indices.filter { it != 2 && it != 6 && it != 10 }) {
        assertThrows(NullPointerException::class.java) { fromList(list.toMutableList().also { it[i] = null }) }
      }
      // Index 3 holds the purchase type in all three lists; passing its name as a string gives a
      // ClassCastException.
      assertThrows(ClassCastException::class.java) { fromList(list.toMutableList().also { it[3] = "ONE_STEP" }) }
    }
  }
}
