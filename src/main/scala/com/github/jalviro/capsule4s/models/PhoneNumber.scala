/*
 * Phone number record; `type` is backquoted because type is a Scala keyword.
 */
package com.github.jalviro.capsule4s.models

final case class PhoneNumber(id: Long, `type`: Option[String], number: String)
