/*
 * Nine subscription statuses, found at index 4 of subscription and billing lists.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterSubscriptionPurchaseStatus {
  INVOICE_CREATED,
  CANCELLED,
  EXPIRED,
  PROCESSING,
  REJECTED,
  ACTIVE,
  PAUSED,
  TERMINATED,
  CLOSED
}
