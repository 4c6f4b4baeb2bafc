/*
 * One-step or two-step purchase kinds, held at index 3 as enum values.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterPurchaseType {
  ONE_STEP,
  TWO_STEP
}
