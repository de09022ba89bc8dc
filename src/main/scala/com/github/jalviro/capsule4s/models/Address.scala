/*
 * Postal address; every part but the id is optional.
 */
package com.github.jalviro.capsule4s.models

final case class Address(id: Long, `type`: Option[String], street: Option[String], city: Option[String],
                         state: Option[String], country: Option[String], zip: Option[String])
