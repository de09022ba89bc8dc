package com.github.jalviro.capsule4s.http.serializers

import java.time.Instant

import scala.util.Try

/**
 * ISO-8601 instants as the API writes them, e.g. "2015-09-15T10:43:23Z".
 */
private[capsule4s] object DateTimeFormatter {
  def canParseInstant(s: String): Boolean = Try(parseInstant(s)).isSuccess

  def parseInstant(s: String): Instant = Instant.parse(s)

  def formatInstant(instant: Instant): String = instant.toString
}
