/*
 * Three product kinds; a product purchase list holds one at index 14.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterProductType {
  CONSUMABLE_PRODUCT,
  NON_CONSUMABLE_PRODUCT,
  SUBSCRIPTION
}
