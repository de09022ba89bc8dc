/*
 * Checks, without a server, how the library reads rate-limit and pagination headers,
 * percent-encodes strings, and decodes instants and local dates with its JSON formats.
 */
package com.github.jalviro.capsule4s

import java.time.{Instant, LocalDate}

import akka.http.scaladsl.model.HttpHeader
import akka.http.scaladsl.model.StatusCodes.InternalServerError
import akka.http.scaladsl.model.headers.RawHeader
import com.github.jalviro.capsule4s.exceptions.CapsuleException
import com.github.jalviro.capsule4s.http._
import com.github.jalviro.capsule4s.http.serializers.JsonFormats
import com.github.jalviro.capsule4s.models.{Pagination, RateLimit}
import org.json4s.JString
import org.junit.Assert._
import org.junit.Test

class RulesTest {
  private implicit val formats: org.json4s.Formats = JsonFormats.formats

  private def headers(pairs: (String, String)*): Seq[HttpHeader] = pairs.map { case (n, v) => RawHeader(n, v) }

  @Test def rateLimitAndPaginationFromHeaders(): Unit = {
    val present = headers("X-RateLimit-Limit" -> "4000", "X-RateLimit-Remaining" -> "3999",
      "X-RateLimit-Reset" -> "60", "X-Pagination-Has-More" -> "true")
    // The reset header is in epoch seconds: 60 becomes Instant.ofEpochSecond(60).
    assertEquals(RateLimit(4000, 3999, Instant.ofEpochSecond(60)), RateLimit(present))
    assertEquals(Pagination(hasMore = true), Pagination(present))

    // Dropping the reset header, or all headers, fails with a CapsuleException coded 500.
    assertEquals(InternalServerError, assertThrows(classOf[CapsuleException], () => RateLimit(present.take(2))).code)
    assertEquals(InternalServerError, assertThrows(classOf[CapsuleException], () => Pagination(Nil)).code)

    // Values that are present but unreadable escape as the parser's own exceptions, not as
    // CapsuleException.
    assertThrows(classOf[NumberFormatException], () => RateLimit(present.updated(0, RawHeader("X-RateLimit-Limit", "many"))))
    assertThrows(classOf[IllegalArgumentException], () => Pagination(headers("X-Pagination-Has-More" -> "maybe")))
  }

  @Test def urlEncodedIsPercentEncoding(): Unit =
    // A space becomes %20, * becomes %2A, + becomes %2B, and ~ is kept.
    assertEquals("a%20b%2A~%2B", "a b*~+".urlEncoded)

  @Test def instantFromIsoOrEpochMillis(): Unit = {
    val instant = Instant.parse("2015-09-15T10:43:23Z")
    assertEquals(instant, JString("2015-09-15T10:43:23Z").extract[Instant])
    // An instant also decodes from its epoch milliseconds written as a string.
    assertEquals(instant, JString(instant.toEpochMilli.toString).extract[Instant])
  }

  @Test def localDateFromThreeParts(): Unit = {
    assertEquals(LocalDate.of(2015, 9, 15), JString("2015-09-15").extract[LocalDate])
    // A date in another layout decodes to null rather than failing.
    assertNull(JString("15/09/2015").extract[LocalDate])
  }
}
