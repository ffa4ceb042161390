/*
 * Declares no fields; the comment list fills itself with empty instances of it.
 */
package com.solsalin.shanwo.bean.mall;

public class CommentBean {
}
