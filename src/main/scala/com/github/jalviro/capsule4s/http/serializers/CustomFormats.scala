/*
 * Adds JSON reading and writing for Instant and LocalDate to a json4s Formats via compose.
 * Instants are written and preferentially read through DateTimeFormatter; local dates use ISO
 * text.
 */
package com.github.jalviro.capsule4s.http.serializers

import java.time.{Instant, LocalDate}

import org.json4s.{CustomSerializer, Formats, JNull}
import org.json4s.JsonAST.JString

private[capsule4s] object CustomFormats extends FormatsComposer {

  override def compose(f: Formats): Formats = f + InstantSerializer + LocalDateSerializer

}

private[capsule4s] case object InstantSerializer extends CustomSerializer[Instant](_ => ( {
  // This case comes first, so a digit-only string that DateTimeFormatter accepts is parsed by it
  // rather than as milliseconds.
  case JString(s) if DateTimeFormatter.canParseInstant(s) =>
    DateTimeFormatter.parseInstant(s)
  // all-digit strings are read as epoch milliseconds
  case JString(s) if s.forall(_.isDigit) =>
    Instant.ofEpochMilli(s.toLong)
}, {
  case x: Instant => JString(DateTimeFormatter.formatInstant(x))
}
))

private[capsule4s] case object LocalDateSerializer extends CustomSerializer[LocalDate](_ => ( {
  case JString(dateString) =>
    // Exactly three dash-separated parts become year, month and day; any other count, or JSON
    // null, yields null.
    dateString.split("-") match {
      case Array(year, month, date) => LocalDate.of(year.toInt, month.toInt, date.toInt)
      case _ => null
    }
  case JNull => null
}, {
  case x: LocalDate => JString(x.toString())
}
))
