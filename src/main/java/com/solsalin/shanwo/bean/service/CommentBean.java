/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.solsalin.shanwo.bean.service;

public class CommentBean {
}
