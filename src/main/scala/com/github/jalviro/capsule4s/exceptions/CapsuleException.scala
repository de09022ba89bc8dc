/*
 * An HTTP status code and error details for a failed call, with a message of the form "[code]
 * errors".
 */
package com.github.jalviro.capsule4s.exceptions

import akka.http.scaladsl.model.StatusCode

final case class CapsuleException(code: StatusCode, errors: Error) extends Exception(s"[$code] $errors")
object CapsuleException {
  def apply(code: StatusCode, msg: String): CapsuleException = new CapsuleException(code, new Error(msg))
}
