package com.github.jalviro.capsule4s.models

/**
 * The decoded data beside the rate limit and, where the response carries it, the pagination.
 */
final case class Meta[T](rateLimit: RateLimit, pagination: Option[Pagination], data: T)
