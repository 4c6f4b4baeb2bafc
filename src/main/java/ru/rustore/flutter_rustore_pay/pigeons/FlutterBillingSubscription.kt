package ru.rustore.flutter_rustore_pay.pigeons

/**
 * Carries one subscription record across the Flutter channel; fromList and toList must use the
 * same 16 positions in the same order.
 */
data class FlutterBillingSubscription (
  /** Покупка */
  val purchaseId: String,
  /** Счет */
  val invoiceId: String,
  /** Идентификатор заказа в вашей ИС */
  val orderId: String? = null,
  /** Тип покупки */
  val purchaseType: FlutterPurchaseType,
  /**
   * Текущий статус покупки
   * Статус подписки
   * */
  val status: FlutterSubscriptionPurchaseStatus,
  /** Описание покупки */
  val description: String,
  /** Время покупки */
  val purchaseTime: String? = null,
  /** Цена в минорных единицах. например, в копейках  */
  val price: Long,
  /** Цена в мажорных единицах. например, в рублях  */
  val amountLabel: String,
  /** Валюта покупки */
  val currency: String,
  /** Полезные данные для разработчика  */
  val developerPayload: String? = null,
  /**
   * Флаг sandbox
   * true - покупка совершена в sandbox окружении
   * false - покупка совершена в производственном окружении
   * */
  val sandbox: Boolean,
  /** Уникальный идентификатор продукта разработчик */
  val productId: String,
  /**
   * Дата и время окончания действия платной части подписки
   * */
  val expirationDate: String,
  /**
   *  Флаг gracePeriodEnabled
   *  true - для продукта включен грэйс-перид
   *  false - для продукта отключен грейс-перид
   */
  val gracePeriodEnabled: Boolean,
  /**
   * Токен подписки
   */
  val subscriptionToken: String,
) {
  companion object {
    /**
     * Reads each field by its fixed index. A list shorter than 16 items throws
     * IndexOutOfBoundsException, and a wrong type or a null in a non-nullable slot throws at its
     * cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): FlutterBillingSubscription {
      val purchaseId = pigeonVar_list[0] as String
      val invoiceId = pigeonVar_list[1] as String
      // Only positions 2, 6 and 10 may hold null.
      val orderId = pigeonVar_list[2] as String?
      val purchaseType = pigeonVar_list[3] as FlutterPurchaseType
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
      val subscriptionToken = pigeonVar_list[15] as String
      // Arguments are passed by position. Swapping two of the same type, such as purchaseId and
      // invoiceId, would still compile and silently mix up the values.
      return FlutterBillingSubscription(purchaseId, invoiceId, orderId, purchaseType, status, description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId, expirationDate, gracePeriodEnabled, subscriptionToken)
    }
  }
  /**
   * A field added here needs the matching index in fromList, or the round trip breaks.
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
      expirationDate,
      gracePeriodEnabled,
      subscriptionToken,
    )
  }
}
