/*
 * Request body for BookAPI.orderComment; its JSON properties become the comment parameters.
 */
package com.draveno.shop.book.bean;

public class BookCommentCommitBean {
}
