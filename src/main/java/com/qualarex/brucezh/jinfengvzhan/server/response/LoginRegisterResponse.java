package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 注册或更新用户信息的返回
 */

public class LoginRegisterResponse {
    /*
    	Data	Object	数据内容
    	IsValid	Bool	请求状态
    	Errors	List<string>	错误信息列表
    	"Data": null,
		"IsValid": false,
		"Errors": [
		"登录或注册失败，请重新尝试"
	]
     */
}
