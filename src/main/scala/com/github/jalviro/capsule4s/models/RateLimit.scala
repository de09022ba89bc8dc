/*
 * Models an API rate-limit snapshot and builds one from HTTP response headers. It reads three
 * numeric rate-limit headers and turns the reset value from epoch seconds into an Instant.
 */
package com.github.jalviro.capsule4s.models

import java.time.Instant

import akka.http.scaladsl.model.{HttpHeader, StatusCodes}
import com.github.jalviro.capsule4s.exceptions.CapsuleException

final case class RateLimit(limit: Int, remaining: Int, reset: Instant)

object RateLimit {
  def apply(headers: Seq[HttpHeader]): RateLimit = {
    val errorMsg = """Rate Information expected but not found
         |
         |Please report it at https://tracker.example/issues/new
         |""".stripMargin

    // Finds the header by its lower-case name and converts its value, failing when it is absent
    def extractHeaderValue[T](name: String, f: String => T): T =
      // Matching on lowercaseName ignores header case. A missing header throws CapsuleException
      // with status 500, but a non-numeric value lets the parse function's exception escape.
      headers.find(_.lowercaseName == name).map(h => f(h.value))
        .getOrElse(throw CapsuleException(StatusCodes.InternalServerError, errorMsg))

    val limit = extractHeaderValue[Int]("x-ratelimit-limit", _.toInt)
    val remaining = extractHeaderValue[Int]("x-ratelimit-remaining", _.toInt)
    val reset = extractHeaderValue[Long]("x-ratelimit-reset", _.toLong)

    RateLimit(limit, remaining, reset)
  }

  /**
   * The reset value counts seconds since the epoch, so 60 becomes one minute after it.
   */
  def apply(limit: Int, remaining: Int, reset: Long): RateLimit = RateLimit(limit, remaining, Instant.ofEpochSecond(reset))
}
