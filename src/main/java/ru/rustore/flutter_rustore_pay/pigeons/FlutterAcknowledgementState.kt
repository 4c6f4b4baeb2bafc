/*
 * Three acknowledgement states, carried last in product and subscription purchase lists.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterAcknowledgementState {
  PENDING,
  ACKNOWLEDGED,
  UNKNOWN
}
