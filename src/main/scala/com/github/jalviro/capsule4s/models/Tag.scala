/*
 * Immutable record that pairs a tag's numeric id with its name and description.
 */
package com.github.jalviro.capsule4s.models

final case class Tag(id: Long, name: String, description: String)
