/*
 * Carries one subscription purchase as a flat positional list for Pigeon messages: toList writes
 * the sixteen properties in declaration order, and fromList reads them back by the same indices,
 * so the two must stay in step. A round trip through toList then fromList gives an equal
 * data-class value.
 */
package ru.rustore.flutter_rustore_pay.pigeons

/** Generated class from Pigeon that represents data sent in messages. */
data class FlutterSubscriptionPurchase (
  val purchaseId: String,
  val invoiceId: String,
  val orderId: String? = null,
  val purchaseType: FlutterPurchaseType,
  val status: FlutterSubscriptionPurchaseStatus,
  val description: String,
  val purchaseTime: String? = null,
  val price: Long,
  val amountLabel: String,
  val currency: String,
  val developerPayload: String? = null,
  val sandbox: Boolean,
  val productId: String,
  val expirationDate: String,
  val gracePeriodEnabled: Boolean,
  val acknowledgementState: FlutterAcknowledgementState
)
{
  companion object {
    /**
     * Each element is cast to its field's type, so a wrong type throws ClassCastException and a
     * list shorter than sixteen throws IndexOutOfBoundsException.
     */
    fun fromList(pigeonVar_list: List<Any?>): FlutterSubscriptionPurchase {
      val purchaseId = pigeonVar_list[0] as String
      val invoiceId = pigeonVar_list[1] as String
      // Only indices 2, 6 and 10 are cast to nullable types, so a null there is kept, while a null
      // at any other index fails its cast.
      val orderId = pigeonVar_list[2] as String?
      val purchaseType = pigeonVar_list[3] as FlutterPurchaseType
      // Enum fields are cast directly, so the list must already hold
      // FlutterSubscriptionPurchaseStatus instances, not raw numbers or names.
      val status = pigeonVar_list[4] as FlutterSubscriptionPurchaseStatus
      val description = pigeonVar_list[5] as String
      val purchaseTime = pigeonVar_list[6] as String?
      val price = pigeonVar_list[7] as Long
      val amountLabel = pigeonVar_list[8] as String
      val currency = pigeonVar_list[9] as String
      val developerPayload = pigeonVar_list[10] as String?
      val sandbox = pigeonVar_list[11] as Boolean
      val productId = pigeonVar_list[12] as String
      val expirationDate = pigeonVar_list[13] as String
      val gracePeriodEnabled = pigeonVar_list[14] as Boolean
      val acknowledgementState = pigeonVar_list[15] as FlutterAcknowledgementState
      return FlutterSubscriptionPurchase(purchaseId, invoiceId, orderId, purchaseType, status, description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId, expirationDate, gracePeriodEnabled, acknowledgementState)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      purchaseId,
      invoiceId,
      orderId,
      purchaseType,
      status,
      description,
      purchaseTime,
      price,
      amountLabel,
      currency,
      developerPayload,
      sandbox,
      productId,
      expirationDate,
      gracePeriodEnabled,
      acknowledgementState,
    )
  }
}
