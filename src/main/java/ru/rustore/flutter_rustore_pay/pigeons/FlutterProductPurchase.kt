/*
 * Holds one product purchase and converts it to and from a flat list of sixteen values. toList
 * writes the fields in constructor order and fromList reads them back by the same index, so both
 * must change together when a field is added or moved.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterProductPurchase (
  val purchaseId: String,
  val invoiceId: String,
  val orderId: String? = null,
  val purchaseType: FlutterPurchaseType,
  val status: FlutterProductPurchaseStatus,
  val description: String,
  val purchaseTime: String? = null,
  val price: Long,
  val amountLabel: String,
  val currency: String,
  val developerPayload: String? = null,
  val sandbox: Boolean,
  val productId: String,
  val quantity: Long,
  val productType: FlutterProductType,
  val acknowledgementState: FlutterAcknowledgementState
  ) {
  companion object {
    /**
     * Reads each slot by fixed index; a shorter list, a wrong type, or null in a non-null slot
     * throws instead of returning.
     */
    fun fromList(pigeonVar_list: List<Any?>): FlutterProductPurchase {
      val purchaseId = pigeonVar_list[0] as String
      val invoiceId = pigeonVar_list[1] as String
      val orderId = pigeonVar_list[2] as String?
      val purchaseType = pigeonVar_list[3] as FlutterPurchaseType
      val status = pigeonVar_list[4] as FlutterProductPurchaseStatus
      val description = pigeonVar_list[5] as String
      val purchaseTime = pigeonVar_list[6] as String?
      val price = pigeonVar_list[7] as Long
      val amountLabel = pigeonVar_list[8] as String
      val currency = pigeonVar_list[9] as String
      val developerPayload = pigeonVar_list[10] as String?
      val sandbox = pigeonVar_list[11] as Boolean
      val productId = pigeonVar_list[12] as String
      val quantity = pigeonVar_list[13] as Long
      val productType = pigeonVar_list[14] as FlutterProductType
      val acknowledgementState = pigeonVar_list[15] as FlutterAcknowledgementState
      return FlutterProductPurchase(purchaseId, invoiceId, orderId, purchaseType, status, description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId, quantity, productType, acknowledgementState)
    }
  }
  /**
   * Null optional fields stay in the list as null entries, so later indices never shift.
   */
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
      quantity,
      productType,
      acknowledgementState,
    )
  }
}
