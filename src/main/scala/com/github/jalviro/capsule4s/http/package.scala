/*
 * Adds a urlEncoded extension to strings that percent-encodes them for use in URLs.
 */
package com.github.jalviro.capsule4s

import java.net.URLEncoder

import scala.util.matching.Regex

package object http {
  implicit class RichString(val value: String) extends AnyVal {

    // Turns form-style URL encoding into percent encoding ("+" -> "%20", "*" -> "%2A", "%7E" -> "~")
    def urlEncoded: String = {
      val urlEncodePattern: Regex = "\\+|\\*|%7E".r
      val replacer: Regex.Match => String = (m: Regex.Match) => {
        m.group(0) match {
          case "+" => "%20"
          case "*" => "%2A"
          case "%7E" => "~"
        }
      }

      // URLEncoder writes a space as "+", leaves "*" raw and turns "~" into "%7E", so for example
      // "a b*~" becomes "a+b*%7E" here and then "a%20b%2A~" after the replacement.
      val encodedValue: String = URLEncoder.encode(value, "UTF-8")
      urlEncodePattern.replaceAllIn(encodedValue, replacer)
    }

  }
}
