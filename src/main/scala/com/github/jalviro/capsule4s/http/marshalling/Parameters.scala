package com.github.jalviro.capsule4s.http.marshalling

import com.github.jalviro.capsule4s.http._

/**
 * Mixed into case classes whose fields are sent as query parameters, named as the fields are.
 */
trait Parameters { this: Product =>
  /**
   * E.g. "q=a%20b&page=1&perPage=20".
   */
  def queryString: String = productElementNames.zip(productIterator).map {
    case (name, value) => s"$name=${value.toString.urlEncoded}"
  }.mkString("&")
}
