package com.solsalin.shanwo.bean.job;

/**
 * 职位信息bean
 */
public class JobBean {
}
