package com.github.jalviro.capsule4s.http.clients.rest

import com.github.jalviro.capsule4s.http.marshalling.Parameters

/**
  * Used to page through a list.
  *
  * @param page
  *   The page of records to return.
  * @param perPage
  *   The number of records per page to return.
  */
private[capsule4s] final case class PaginationParameters(page: Int, perPage: Int) extends Parameters
