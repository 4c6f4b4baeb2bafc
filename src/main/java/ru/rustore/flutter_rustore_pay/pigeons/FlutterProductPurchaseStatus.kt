/*
 * Eleven statuses a product purchase can carry, held at list index 4.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterProductPurchaseStatus {
  INVOICE_CREATED,
  CANCELLED,
  PROCESSING,
  REJECTED,
  CONFIRMED,
  REFUNDED,
  REFUNDING,
  EXECUTING,
  EXPIRED,
  PAID,
  REVERSED
}
