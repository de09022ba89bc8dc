/*
 * Reads the x-pagination-has-more response header into a Pagination flag, and throws a
 * CapsuleException with status 500 when that header is missing.
 */
package com.github.jalviro.capsule4s.models

import akka.http.scaladsl.model.{HttpHeader, StatusCodes}
import com.github.jalviro.capsule4s.exceptions.CapsuleException

final case class Pagination(hasMore: Boolean)

object Pagination {

  def apply(headers: Seq[HttpHeader]): Pagination = {
    val errorMsg =
      s"""Pagination information expected but not found
         |
         |Please report it at https://tracker.example/issues/new
         |""".stripMargin

    def extractHeaderValue[T](name: String, f: String => T): T = {
      // Compares against lowercaseName, so name must be given in lowercase; the first matching
      // header wins.
      headers.find(_.lowercaseName == name).map { h => f(h.value) }.getOrElse {
        throw CapsuleException(
          StatusCodes.InternalServerError,
          errorMsg
        )
      }
    }

    // toBoolean accepts only true or false in any case; any other value throws
    // IllegalArgumentException.
    Pagination(extractHeaderValue("x-pagination-has-more", _.toBoolean))
  }

}
